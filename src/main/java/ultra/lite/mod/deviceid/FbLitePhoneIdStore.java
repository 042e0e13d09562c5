/*
 * Keeps one PhoneId in memory behind a shared lock. getPhoneId first tries refresh(), which
 * reloads from the settings. Only when nothing is stored does it make a random UUID with the
 * current time and save both values.
 */
package ultra.lite.mod.deviceid;

import java.util.UUID;

import app.core.PhoneId;
import app.core.Preferences;

/**
 * The device id of this install, kept in the settings as device_id and its timestamp. The first
 * read makes one.
 */
public final class FbLitePhoneIdStore {
    private static final FbLitePhoneIdStore INSTANCE = new FbLitePhoneIdStore();
    public PhoneId phoneId;

    public static FbLitePhoneIdStore getInstance() {
        return INSTANCE;
    }

    public synchronized PhoneId getPhoneId() {
        if (phoneId == null) {
            refresh();
        }
        // refresh() leaves phoneId null when no id is stored, and only then is a new one made; the
        // lock keeps two first callers from saving two different ids.
        if (phoneId == null) {
            phoneId = new PhoneId(UUID.randomUUID().toString(), System.currentTimeMillis(), null);
            Preferences.putString("device_id", phoneId.id);
            Preferences.putLong("device_id_generated_timestamp", phoneId.timestamp);
        }
        return phoneId;
    }

    public PhoneId getDeviceId() {
        return getPhoneId();
    }

    public synchronized void refresh() {
        String id = Preferences.getString("device_id", null);
        // A stored id without a timestamp reads as 0, and a missing id replaces any id held in
        // memory with null.
        phoneId = id == null ? null : new PhoneId(id, Preferences.getLong("device_id_generated_timestamp", 0L), null);
    }
}
