package app.core;

import org.json.JSONObject;

/**
 * A push shown only to the users whose ids config 1851 lists, whoever is logged in.
 */
public final class WhitelistedPushPayload extends PushPayload {

    public WhitelistedPushPayload(JSONObject payload, String raw, Integer encryptionType) {
        super(payload, raw, encryptionType);
    }
}
