package app.core;

import android.view.View;

/**
 * What the delegate's host shows: its root view, where the delegate finds its view stubs.
 */
public final class ActivityHostState {
    public final View rootView;

    public ActivityHostState(View rootView) {
        this.rootView = rootView;
    }
}
