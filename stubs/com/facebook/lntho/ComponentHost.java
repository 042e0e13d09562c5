package com.facebook.lntho;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import app.core.LayoutOutput;
import app.core.MountItem;
import app.core.MountableComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host view of the maker's declarative UI library, which no registry serves: the
 * view group that mounted contents are placed in, each child at the bounds it was mounted with.
 * Only the members this project calls.
 */
public class ComponentHost extends ViewGroup {
    public ComponentHost(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children keep the bounds they were mounted with.
    }

    /** The drawables the mounted image views show, in mount order. */
    public ImageContent getImageContent() {
        final List drawables = new ArrayList();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView) {
                Drawable drawable = ((ImageView) child).getDrawable();
                if (drawable != null) {
                    drawables.add(drawable);
                }
            }
        }
        return new ImageContent() {
            @Override
            public List getImageItems() {
                return drawables;
            }
        };
    }

    /** Tells accessibility services that the hosted content changed. */
    public void invalidateAccessibilityState() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }

    /**
     * Mounts the items of a computed layout in place of those mounted before: each output's
     * component makes the item's content view, which is placed at the output's bounds. A content
     * view that is mounted again (a list keeps its view) stays attached, so it is not reset.
     */
    public void mount(List mountItems) {
        List contents = new ArrayList();
        for (int i = 0; i < mountItems.size(); i++) {
            MountItem item = (MountItem) mountItems.get(i);
            LayoutOutput output = (LayoutOutput) item.accessibility;
            item.content = ((MountableComponent) output.spec).createMountContent(getContext());
            contents.add(item.content);
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!contents.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
        for (int i = 0; i < mountItems.size(); i++) {
            LayoutOutput output = (LayoutOutput) ((MountItem) mountItems.get(i)).accessibility;
            View content = (View) contents.get(i);
            if (content.getParent() != this) {
                addView(content, i);
            }
            content.measure(MeasureSpec.makeMeasureSpec(output.bounds.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(output.bounds.height(), MeasureSpec.EXACTLY));
            content.layout(output.bounds.left, output.bounds.top, output.bounds.right, output.bounds.bottom);
        }
    }
}
