package app.core;

import android.app.Activity;

/**
 * The activity that shows the client and the views made for it later, such as the snack bar.
 */
public final class ActivityViewHolder {
    public final Activity activity;
    /** Null until the snack bar is shown the first time. */
    public SnackBarView2 snackBarView;

    public ActivityViewHolder(Activity activity) {
        this.activity = activity;
    }
}
