// Stand-in for the view of the maker's declarative UI library (which no registry serves) that
// shows one component tree. Only the members this project calls, under the names the project's
// code uses for them: it holds its tree, takes its measured size from it and hosts the content
// that the tree's root mounts, over its whole size.
package com.facebook.lntho;

import android.content.Context;
import android.view.View;

import app.core.MountableComponent;

import app.core.ComponentContext;

public class LithoView extends ComponentHost {
    public final ComponentContext componentContext;
    private ComponentTree componentTree;

    public LithoView(ComponentContext context) {
        super(context.androidContext);
        this.componentContext = context;
    }

    public LithoView(Context context) {
        this(new ComponentContext(context));
    }

    public ComponentTree getComponentTree() {
        return componentTree;
    }

    /** Shows tree in this view; the next layout pass measures it. */
    public void setComponentTree(ComponentTree tree) {
        if (this.componentTree == tree) {
            return;
        }
        this.componentTree = tree;
        removeAllViews();
        if (tree != null && tree.root instanceof MountableComponent) {
            addView((View) ((MountableComponent) tree.root).createMountContent(getContext()));
        }
        requestLayout();
        invalidate();
    }

    /** Lets go of the tree shown, so that the view can be bound to another. */
    public void A0D() {
        setComponentTree(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (componentTree == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        componentTree.A0K(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(componentTree.measuredWidth, componentTree.measuredHeight);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
