package com.facebook.lntho;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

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

    /** Tells accessibility services that the hosted content changed. */
    public void invalidateAccessibilityState() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }
}
