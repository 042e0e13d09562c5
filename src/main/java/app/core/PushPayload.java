package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ultra.lite.mod.notification.NotificationLogObject;

/**
 * A push notification read from its JSON: "type", "title", "message", "target_uid" (-1 or absent
 * means any user), "is_logged_out_push", "unread_count" (the badge), "pnid", "time", "actions" and
 * "params". params holds "PushNotifID", the channel "nc", the thread ids and image urls.
 */
public class PushPayload {
    /** The raw payload, as received. */
    public final String json;
    public final String typeName;
    public final PushType type;
    public final String title;
    public final String message;
    public final long targetUserId;
    public final boolean loggedOutPush;
    public final int badgeCount;
    public final Integer encryptionType;
    private final JSONObject payload;
    private final JSONObject params;
    private NotificationLogObject logObject;

    protected PushPayload(JSONObject payload, String raw, Integer encryptionType) {
        this.payload = payload;
        this.json = raw;
        this.typeName = payload.optString("type", "");
        this.type = PushType.fromName(typeName);
        this.title = payload.optString("title", null);
        this.message = payload.optString("message", null);
        this.targetUserId = payload.optLong("target_uid", -1L);
        this.loggedOutPush = payload.optBoolean("is_logged_out_push", false);
        this.badgeCount = payload.optInt("unread_count", 0);
        this.encryptionType = encryptionType;
        JSONObject p = payload.optJSONObject("params");
        this.params = p != null ? p : new JSONObject();
    }

    /**
     * A payload marked "is_whitelisted_push" is shown only to the users config 1851 lists.
     */
    public static PushPayload parse(JSONObject payload, String raw, Integer encryptionType) {
        return payload.optBoolean("is_whitelisted_push", false)
                ? new WhitelistedPushPayload(payload, raw, encryptionType)
                : new PushPayload(payload, raw, encryptionType);
    }

    private String pushNotifId() {
        String pnid = payload.optString("pnid", null);
        return pnid != null ? pnid : params.optString("PushNotifID", null);
    }

    /**
     * The push's notification id; the raw payload's hash when it names none.
     */
    public String getPushId() {
        String pnid = pushNotifId();
        return pnid != null ? pnid : Integer.toString(json.hashCode());
    }

    /**
     * The push id and time: a push sent again later counts as new.
     */
    public String getUniqueId() {
        return getPushId() + "|" + payload.optLong("time", 0L);
    }

    /**
     * Message pushes are tagged with their thread id (the group thread for "cid.g." conversations),
     * so a thread keeps one notification; others with "push_" and the push id.
     */
    public LVPushMeta getMeta() {
        if (PushType.MSG.equals(type)) {
            String conversationId = getConversationId();
            String threadId = conversationId != null && conversationId.startsWith("cid.g.") ? getGroupThreadId() : getOneToOneThreadId();
            if (threadId != null) {
                return new LVPushMeta(threadId);
            }
        }
        return new LVPushMeta("push_" + getPushId());
    }

    public synchronized NotificationLogObject getLogObject() {
        if (logObject == null) {
            logObject = new NotificationLogObject(pushNotifId(), typeName);
        }
        return logObject;
    }

    public Object getChannelId() {
        return params.optString("nc", null);
    }

    public int getIcon() {
        return NotificationPriority.DEFAULT.icon;
    }

    /**
     * Null when the payload names no actions.
     */
    public List getActions() {
        JSONArray array = payload.optJSONArray("actions");
        if (array == null) {
            return null;
        }
        List<PushAction> actions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject action = array.optJSONObject(i);
            if (action != null) {
                actions.add(new PushAction(action));
            }
        }
        return actions;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getLargeImageUrl() {
        return params.optString("large_image_url", null);
    }

    public String getMediumImageUrl() {
        return params.optString("medium_image_url", null);
    }

    public String getSmallImageUrl() {
        return params.optString("small_image_url", null);
    }

    public String getXsmallImageUrl() {
        return params.optString("xsmall_image_url", null);
    }

    public String getGroupThreadId() {
        return params.optString("group_thread_id", null);
    }

    public String getOneToOneThreadId() {
        return params.optString("one_to_one_thread_id", null);
    }

    public String getConversationId() {
        return params.optString("conversation_id", null);
    }

    public String getThreadType() {
        return params.optString("thread_type", null);
    }
}
