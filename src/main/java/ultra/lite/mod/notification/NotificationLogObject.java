package ultra.lite.mod.notification;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * What is logged about a shown push: its notification id, type and whether it had an image. It
 * travels in the notification's intents.
 */
public final class NotificationLogObject implements Serializable {
    public final String pushNotifId;
    public final String type;
    public boolean hasImage;

    public NotificationLogObject(String pushNotifId, String type) {
        this.pushNotifId = pushNotifId;
        this.type = type;
    }

    /**
     * The fields as a JSON object string.
     */
    public String getData() {
        try {
            return new JSONObject()
                    .put("pnid", pushNotifId == null ? JSONObject.NULL : pushNotifId)
                    .put("type", type)
                    .put("has_image", hasImage)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
