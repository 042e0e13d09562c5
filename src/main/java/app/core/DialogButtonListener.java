package app.core;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A button of an upload dialog: a tap logs dialog_button_click with the dialog's title and the
 * button's text, closes the dialog and runs the button's actions (names of upload notification
 * actions) in order on the dialog's notification.
 */
public final class DialogButtonListener implements View.OnClickListener {
    private final ClientUploadNotification notification;
    private final String dialogTitle;
    private final String buttonText;
    private final UploadDialog dialog;
    private final JSONArray actions;

    public DialogButtonListener(ClientUploadNotification notification, String dialogTitle, String buttonText,
            UploadDialog dialog, JSONArray actions) {
        this.notification = notification;
        this.dialogTitle = dialogTitle;
        this.buttonText = buttonText;
        this.dialog = dialog;
        this.actions = actions;
    }

    @Override
    public void onClick(View view) {
        AnalyticsEvent event = UploadNotificationLogger.createEvent(Constants.THREE, notification.notificationId);
        event.putString(UploadNotificationKeys.getParamName(Constants.THREE), dialogTitle);
        event.putString(UploadNotificationKeys.getParamName(4), buttonText);
        AnalyticsEvent.log(event);
        dialog.dismiss();
        try {
            for (int i = 0; i < actions.length(); i++) {
                notification.action = UploadNotificationActions.fromName(actions.getString(i));
                UploadNotificationHelper.handleNotificationAction(notification, dialog.getContext());
            }
        } catch (JSONException e) {
            DebugLog.reportException("ClientUploadLocalNotificationController", e, "Fail to parse upload dialog button actions!");
        }
    }
}
