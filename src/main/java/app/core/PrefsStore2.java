package app.core;

import android.content.SharedPreferences;

/**
 * One opened preference file of the push connections: reads go to preferences directly, writes
 * through the PrefsWriter that edit gives.
 */
public final class PrefsStore2 {
    public final SharedPreferences preferences;

    public PrefsStore2(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final PrefsWriter edit() {
        return new PrefsWriter(this, preferences.edit());
    }
}
