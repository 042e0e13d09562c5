package app.core;

import org.json.JSONObject;

/**
 * A button a push asks for: a built-in id ("offline_snooze", "open_app", "dismiss") or an action
 * opened in the app, possibly taking a typed reply. Actions from a push carry no icon.
 */
public final class PushAction {
    public final String id;
    public final String title;
    public final int icon = 0;
    public final boolean isReply;
    public final String replyLabel;
    public final String loggingData;

    public PushAction(JSONObject json) {
        this.id = json.optString("id", "");
        this.title = json.optString("title", "");
        this.isReply = json.optBoolean("is_reply", false);
        this.replyLabel = json.optString("reply_label", null);
        this.loggingData = json.optString("logging_data", null);
    }
}
