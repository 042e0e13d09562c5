package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored instance-id token: the token, the app version it was made for and when it was made.
 */
public final class TokenInfo {
    /** A token is asked for again a week after it was made. */
    private static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public final String token;
    public final String appVersion;
    public final long timestamp;

    public TokenInfo(String token, String appVersion, long timestamp) {
        this.token = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    /** Reads the stored form, a JSON object (token, appVersion, timestamp), or a bare token. */
    static TokenInfo parse(String stored) {
        if (stored == null) {
            return null;
        }
        if (!stored.startsWith("{")) {
            return new TokenInfo(stored, null, 0L);
        }
        try {
            JSONObject json = new JSONObject(stored);
            return new TokenInfo(json.getString("token"), json.optString("appVersion", null), json.optLong("timestamp", 0L));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Expired when a week old or made for another app version than currentAppVersion. */
    public boolean isExpired(String currentAppVersion) {
        return System.currentTimeMillis() > timestamp + MAX_AGE_MS || !String.valueOf(currentAppVersion).equals(appVersion);
    }
}
