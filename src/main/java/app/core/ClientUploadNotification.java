/*
 * Holds one upload notification sent by the server and builds it from its JSON payload. parse is
 * the only way to get an instance, since the constructor is private. It copies the raw payload,
 * reads the required keys and sets the optional ones only when they are present, so absent
 * optional fields stay null. UploadNotificationHelper reads these fields to post the notification
 * and to dispatch its action.
 */
package app.core;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代表一条来自服务器的、用于显示在客户端的本地通知。
 */
public final class ClientUploadNotification {

    /** 原始的 push json string */
    public String rawPayload;

    /** 通知唯一标示符 */
    public int notificationId;

    /** 通知标题 */
    public String title;

    /** 通知正文 */
    public String body;

    /** 是否显示进度 */
    public boolean showProgress;

    /** progress 的标识符 */
    public String progressSessionId;

    /** 通知的点击动作 */
    public Integer action;

    /** 离线 dialog 的 json string */
    public String offlineDialogJson;

    /** 回传给服务器的回调参数 */
    public String callbackParam;

    private ClientUploadNotification() {}

    /**
     * 将服务器传回的 json string 解析为本地通知对象，解析失败时返回 null。
     */
    public static ClientUploadNotification parse(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            final ClientUploadNotification notification = new ClientUploadNotification();
            notification.rawPayload = payload;
            // The keys id, title, body, show_progress and notification_action are required. Any
            // missing or mistyped one throws JSONException, so the whole parse yields null rather
            // than a partly filled object.
            notification.notificationId = json.getInt("id");
            notification.title = json.getString("title");
            notification.body = json.getString("body");
            notification.showProgress = json.getBoolean("show_progress");
            notification.action = UploadNotificationActions.fromName(json.getString("notification_action"));
            if (json.has("offline_dialog")) {
                notification.offlineDialogJson = json.getString("offline_dialog");
            }
            if (json.has("callback_param")) {
                notification.callbackParam = json.getString("callback_param");
            }
            if (json.has("progress_session_id")) {
                notification.progressSessionId = json.getString("progress_session_id");
            }
            return notification;
        } catch (JSONException e) {
            Log.e("ClientUploadNotification", Logger3.format("Fail to parse upload notification json payload from server.") + e);
            return null;
        }
    }
}
