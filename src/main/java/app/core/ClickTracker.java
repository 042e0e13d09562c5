package app.core;

import android.content.Context;
import android.view.View;

/**
 * Hands a tap on to its listener only while the activity's container is shown, so taps that
 * arrive while the activity is going away are dropped.
 */
public final class ClickTracker implements View.OnClickListener {
    public final Context context;
    public final View container;
    public final View.OnClickListener listener;

    public ClickTracker(Context context, View container, View.OnClickListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onClick(View clicked) {
        if (container != null && container.isShown()) {
            listener.onClick(clicked);
        }
    }
}
