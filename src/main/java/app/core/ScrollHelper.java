package app.core;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import ultra.lite.mod.components.scroll.AbsoluteLayoutManager;

/**
 * The smooth scroller of a list laid out by an AbsoluteLayoutManager, with the list's snap items.
 */
public final class ScrollHelper extends LinearSmoothScroller {
    public final SnapItemList snapItems;
    public final AbsoluteLayoutManager layoutManager;

    public ScrollHelper(Context context, SnapItemList snapItems, AbsoluteLayoutManager layoutManager) {
        super(context);
        this.snapItems = snapItems;
        this.layoutManager = layoutManager;
    }
}
