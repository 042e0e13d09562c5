package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import ultra.lite.mod.R;

/**
 * Tells that the device has no connection. With retry enabled its button connects the session
 * again; a cancelable dialog also goes on back or with its close button.
 */
public final class ConnectivityDialog extends AlertDialog {
    public final ActivityViewHolder activityHolder;

    public ConnectivityDialog(Context context, ActivityViewHolder activityHolder, boolean cancelable, boolean retryEnabled) {
        super(context);
        this.activityHolder = activityHolder;
        setTitle(R.string.no_connectivity_title);
        setMessage(context.getString(R.string.no_connectivity_message));
        setCancelable(cancelable);
        if (retryEnabled) {
            setButton(BUTTON_POSITIVE, context.getString(R.string.no_connectivity_retry), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActiveSession session = AppContext.INSTANCE.activeSession;
                    if (session != null) {
                        session.refresh();
                    }
                }
            });
        }
        if (cancelable) {
            setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
        }
    }

    /** Shows the dialog unless its activity is finishing. */
    public void showDialog() {
        if (!activityHolder.activity.isFinishing()) {
            show();
        }
    }
}
