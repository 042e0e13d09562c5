package app.core;

import android.app.Dialog;

/**
 * The state of the activity's no-connectivity dialog: the dialog, how it was asked for and when it
 * last showed (0 before it ever showed).
 */
public final class MainActivity2 {
    public boolean retryEnabled;
    public boolean cancelable;
    public ConnectivityDialog dialog;
    public long lastShown;
    /** A dialog still up from before, dismissed before the no-connectivity dialog shows. */
    public Dialog pending;

    public static void dismissPending(Dialog pending) {
        if (pending != null && pending.isShowing()) {
            pending.dismiss();
        }
    }
}
