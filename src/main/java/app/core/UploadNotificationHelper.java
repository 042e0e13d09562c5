/*
 * Turns server upload-notification payloads into what the user sees and does. showNotification
 * parses the payload, hands it to the media upload service when that service is running or
 * otherwise posts a notification made by buildNotification, ties the payload to its upload session
 * and logs a show event. buildNotification sets up the channel, a tap intent carrying the raw
 * payload and, when asked, a percentage progress bar read from the session.
 * handleNotificationAction runs for a parsed notification and, by action code, shows a dialog,
 * sends a response message or cancels uploads. Flag 722 selects which session map every lookup
 * here uses.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ultra.lite.mod.R;
import ultra.lite.mod.service.MediaUploadService;

/** 客户端上传通知帮助类。 */
public final class UploadNotificationHelper {

    /** 构建上传通知对象 */
    public static Notification buildNotification(Context context, ClientUploadNotification notification) {
        // The channel id here must match the channel created below for API 26 and later, or the
        // notification has no channel to post to there.
        final NotificationCompatBuilder builder = new NotificationCompatBuilder(context, "fblite_media_upload");
        // 设置通知的小图标
        builder.notification.icon = R.drawable.notification_icon;
        // 点击后自动取消通知
        builder.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        builder.setOnlyAlertOnce(true);
        // Channels exist only from API 26. Creating an existing channel again on each build only
        // refreshes its name and description, and a null NotificationManager skips the step.
        if (Build.VERSION.SDK_INT >= 26) {
            final NotificationChannel channel = new NotificationChannel("fblite_media_upload", "FBLite Media Upload", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("This informs you about media uploads and allows you to cancel");
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        builder.contentTitle = NotificationCompatBuilder.limitLength(notification.title);
        builder.contentText = NotificationCompatBuilder.limitLength(notification.body);
        // 点击通知时打开应用，并携带原始 payload
        final Intent intent = new Intent(AppContextHolder.getContext(), AppInfo.getInstance().getLauncherActivity());
        intent.setAction("local_notification_upload");
        intent.putExtra("fb-push-json", notification.rawPayload);
        // 设置通知的动作，设置挂起 intent
        builder.contentIntent = PendingIntent.getActivity(context, notification.rawPayload.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A progress bar is added only when requested and the session exists with a progress
        // between 0 and 1. It is scaled to a percentage and truncated, so 0.427 becomes 42 of 100;
        // other values leave no bar.
        if (notification.showProgress) {
            UploadSession session;
            if (FeatureFlags.isEnabled(722)) {
                session = UploadSessionRegistry.getInstance().unifiedSessions.get(notification.progressSessionId);
            } else {
                session = UploadSessionRegistry.getInstance().progressSessions.get(notification.progressSessionId);
            }
            if (session != null) {
                float progress = session.getProgress();
                if (0.0f <= progress && progress <= 1.0f) {
                    builder.progressMax = 100;
                    builder.progress = (int) (progress * 100.0f);
                }
            }
        }
        return new NotificationBuilderWrapper(builder).build();
    }

    /** 处理上传通知相关的 notification action。 */
    public static void handleNotificationAction(ClientUploadNotification notification, Context context) {
        final String progressSessionId = notification.progressSessionId;
        // Switching on the boxed action throws on null. Code 1 shows the offline dialog, 2 reports
        // the choice through the active session, and 3 cancels the session's uploads; any other
        // code does nothing.
        switch (notification.action) {
            case 1:
                try {
                    // The dialog config needs dialog_title, dialog_body, button_left_text and
                    // button_left_actions. Any missing key throws JSONException, which is logged
                    // and leaves no dialog shown and no event logged.
                    final JSONObject dialogConfig = new JSONObject(notification.offlineDialogJson);
                    final UploadDialog dialog = new UploadDialog(context);
                    final String title = dialogConfig.getString("dialog_title");
                    dialog.titleView.setText(title);
                    final String body = dialogConfig.getString("dialog_body");
                    dialog.bodyView.setText(body);
                    // Without both right-button keys the dialog has one button, and the left text
                    // and actions go on the primary button. With both keys, left becomes the
                    // negative button and right the secondary button.
                    if (!dialogConfig.has("button_right_text") || !dialogConfig.has("button_right_actions")) {
                        final String leftText = dialogConfig.getString("button_left_text");
                        final JSONArray leftActions = dialogConfig.getJSONArray("button_left_actions");
                        DialogButtonListener dialogResponseListener = new DialogButtonListener(notification, title, leftText, dialog, leftActions);
                        dialog.primaryButton.setVisibility(View.VISIBLE);
                        dialog.primaryButton.setText(leftText);
                        dialog.primaryButton.setOnClickListener(dialogResponseListener);
                    } else {
                        final String leftText = dialogConfig.getString("button_left_text");
                        final JSONArray leftActions = dialogConfig.getJSONArray("button_left_actions");
                        DialogButtonListener dialogLeftListener = new DialogButtonListener(notification, title, leftText, dialog, leftActions);
                        dialog.setNegativeButton(leftText, dialogLeftListener);
                        final String rightText = dialogConfig.getString("button_right_text");
                        final JSONArray rightActions = dialogConfig.getJSONArray("button_right_actions");
                        DialogButtonListener dialogRightListener = new DialogButtonListener(notification, title, rightText, dialog, rightActions);
                        dialog.secondaryButton.setVisibility(View.VISIBLE);
                        dialog.secondaryButton.setText(rightText);
                        dialog.secondaryButton.setOnClickListener(dialogRightListener);
                    }
                    dialog.show();
                    // The event is logged only after the dialog is shown, with the title stored
                    // under the param name for Constants.THREE.
                    int notificationId = notification.notificationId;
                    final AnalyticsEvent logEvent = UploadNotificationLogger.createEvent(Constants.TWO, notificationId);
                    logEvent.putString(UploadNotificationKeys.getParamName(Constants.THREE), title);
                    AnalyticsEvent.log(logEvent);
                    return;
                } catch (JSONException e) {
                    DebugLog.reportException("ClientUploadLocalNotificationController", e, "Fail to parse upload notification dialog json config!");
                    return;
                }
            case 2:
                // The response JSON carries the action's name, the progress session id as
                // post_session_id and the callback parameter. It is sent through the active
                // session as a message of type 176.
                final ActiveSession activeSession = AppContext.INSTANCE.activeSession;
                final DialogResponseParams params = new DialogResponseParams();
                Integer action = notification.action;
                params.json.put("action", UploadNotificationActions.toName(action));
                params.json.put("post_session_id", progressSessionId);
                String callbackParam = notification.callbackParam;
                params.json.put("callback_param", callbackParam);
                String paramsJson = params.json.toString();
                Event2 message = MessageFactory.create(176);
                message.putString(paramsJson);
                activeSession.send(message);
                return;
            case 3:
                // Cancelling makes two passes over request ids. First the progress session's ids,
                // or the unified session's under flag 722, are cancelled through the upload
                // tracker; then the cancel session's ids are handled.
                final UploadSessionRegistry registry = UploadSessionRegistry.getInstance();
                final UploadSession session;
                if (FeatureFlags.isEnabled(722)) {
                    session = registry.unifiedSessions.get(progressSessionId);
                } else {
                    session = registry.progressSessions.get(progressSessionId);
                }
                if (session != null) {
                    for (Short requestId : session.getRequestIds()) {
                        AppContext.INSTANCE.activeSession.uploadTracker.cancelRequest(requestId, progressSessionId);
                    }
                }
                final UploadSession cancelSession;
                if (FeatureFlags.isEnabled(722)) {
                    cancelSession = registry.unifiedSessions.get(progressSessionId);
                } else {
                    cancelSession = registry.cancelSessions.get(progressSessionId);
                }
                if (cancelSession != null) {
                    for (Short boxedRequestId : cancelSession.getRequestIds()) {
                        short requestId = boxedRequestId.shortValue();
                        MessageTracker messageTracker = AppContext.INSTANCE.activeSession.uploadTracker;
                        MediaUploader mediaUploader = (MediaUploader) AppContext.INSTANCE.activeSession.getUploadRegistry().uploaders.get(requestId);
                        boolean cancelled = false;
                        // A request with a registered MediaUploader is cancelled locally, removed
                        // from the tracker and announced with a type 61 message holding the
                        // request id and session id. A request with no uploader goes through the
                        // tracker's cancelRequest instead.
                        if (mediaUploader != null) {
                            mediaUploader.cancel();
                            cancelled = true;
                        }
                        if (cancelled) {
                            MessageTracker.removeRequest(messageTracker, requestId);
                            final EventSink eventSink = messageTracker.eventSink;
                            final Event2 cancelMessage = MessageFactory.create(61);
                            cancelMessage.writeShort(requestId);
                            cancelMessage.putString(progressSessionId);
                            eventSink.onEvent(cancelMessage);
                        } else {
                            messageTracker.cancelRequest(requestId, progressSessionId);
                        }
                    }
                }
        }
    }

    /**
     * 显示上传通知（或交给上传服务处理），并记录通知展示事件。
     */
    public static void showNotification(final String notificationPayload) {
        // Null or empty payloads are reported and dropped before any parsing.
        if (notificationPayload == null || notificationPayload.isEmpty()) {
            DebugLog.reportError("ClientUploadLocalNotificationController", "Upload notification is empty.");
            return;
        }
        final Context context = AppConfig.instance.context;
        final ClientUploadNotification notification = ClientUploadNotification.parse(notificationPayload);
        // While the upload service runs, the raw payload goes to it instead of being posted here,
        // even if parsing failed. The service is started in the foreground only on API 26 and
        // later when the flag allows.
        if (MediaUploadService.isRunning.get()) {
            if (Build.VERSION.SDK_INT >= 26 && isForegroundServiceEnabled()) {
                context.startForegroundService(MediaUploadService.createIntent(context, notificationPayload));
            } else {
                context.startService(MediaUploadService.createIntent(context, notificationPayload));
            }
        } else if (notification != null) {
            final Notification builtNotification = buildNotification(context, notification);
            final int notificationId = notification.notificationId;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Posting under the notification id replaces any earlier notification with that
                // id, so later payloads for the same id update it in place.
                notificationManager.notify(notificationId, builtNotification);
            }
        }
        // For progress notifications the payload is stored on the live session. A missing or
        // completed session ends the call here, so no show event is logged.
        if (notification != null && notification.showProgress) {
            final UploadSession session;
            if (FeatureFlags.isEnabled(722)) {
                session = UploadSessionRegistry.getInstance().unifiedSessions.get(notification.progressSessionId);
            } else {
                session = UploadSessionRegistry.getInstance().progressSessions.get(notification.progressSessionId);
            }
            if (session == null || session.isCompleted()) {
                return;
            }
            session.setNotificationPayload(notificationPayload);
        }
        // A failed parse is reported only after the service hand-off above has had its chance to
        // run.
        if (notification == null) {
            DebugLog.reportError("ClientUploadLocalNotificationController", "ClientUploadNotification is null in showNotification");
            return;
        }
        final int notificationId = notification.notificationId;
        final String title = notification.title;
        // The show event is logged for each parsed notification that reaches this point, whichever
        // branch posted it.
        final AnalyticsEvent logEvent = UploadNotificationLogger.createEvent(Constants.ZERO, notificationId);
        logEvent.putString(UploadNotificationKeys.getParamName(Constants.TWO), title);
        AnalyticsEvent.log(logEvent);
    }

    /** 上传的时候是否开启前台服务。 */
    public static boolean isForegroundServiceEnabled() {
        // Without an active session this is false; otherwise integer flag 958 decides through
        // IntegerDefaults.isOne.
        ActiveSession session = AppContext.INSTANCE.activeSession;
        if (session != null) {
            return IntegerDefaults.isOne(FeatureFlags.store.getInteger(958));
        }
        return false;
    }
}
