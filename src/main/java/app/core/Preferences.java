package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import core.PrefsKeyProvider;
import core.PrefsMode;

/**
 * The app's settings, in the preferences file named after the package. Reads give the caller's
 * default while no context exists.
 */
public final class Preferences {
    public static PrefsKeyProvider keyProvider;
    public static String packageName;
    public static PrefsMode mode;

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.get();
        if (context == null) {
            return null;
        }
        String name = packageName != null ? packageName : context.getPackageName();
        return context.getSharedPreferences(name + "_settings", mode != null ? mode.fileMode : Context.MODE_PRIVATE);
    }

    public static String keyFor(String name) {
        return keyProvider != null ? keyProvider.keyFor(name) : name;
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(key, false);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    /**
     * A map setting is one JSON object of strings; empty when none is stored or it does not parse.
     */
    public static java.util.Map<String, String> getStringMap(String key) {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        String value = getString(key, null);
        if (value != null) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(value);
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String name = keys.next();
                    map.put(name, json.optString(name));
                }
            } catch (org.json.JSONException e) {
                Logger2.logError("Preferences", e, "Bad string map " + key);
            }
        }
        return map;
    }

    /**
     * A list setting is one comma-separated string.
     */
    public static String[] getStringArray(String key) {
        String value = getString(key, null);
        return value == null || value.isEmpty() ? null : value.split(",");
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void putLong(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Whether a boolean setting has been set to true.
     */
    public static boolean hasFlag(String key) {
        return getBoolean(key);
    }

    /**
     * Whether the user limited ad tracking, as last read with the advertising id.
     */
    public static boolean isAdLimitEnabled() {
        return getBoolean("limit_ad_tracking");
    }

    /**
     * The text in the user's language from the stored "persistent_translated_strings_map" (a JSON
     * object keyed by the English text); the text itself when none is stored for it.
     */
    public static String localize(String text) {
        String map = getString("persistent_translated_strings_map", null);
        if (map != null) {
            try {
                String translated = new org.json.JSONObject(map).optString(text, null);
                if (translated != null) {
                    return translated;
                }
            } catch (org.json.JSONException e) {
                Logger2.logError("Preferences", e, "Bad translated strings map");
            }
        }
        return text;
    }

    /**
     * Joins entries into one comma-separated string, the form getStringArray reads.
     */
    public static String joinEntries(String[] entries) {
        return android.text.TextUtils.join(",", entries);
    }
}
