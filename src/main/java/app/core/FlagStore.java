package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values by numeric id, kept as text in one preferences file so that the values last received
 * hold across starts. Without an application context, or for an absent id, every read gives null.
 */
public final class FlagStore {
    public final String fileName;

    public FlagStore(String fileName) {
        this.fileName = fileName;
    }

    private SharedPreferences prefs() {
        Context context = AppContextHolder.get();
        return context == null ? null : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public final String getString(int id) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(Integer.toString(id), null);
    }

    public final Integer getInteger(int id) {
        Long value = getLongValue(id);
        return value == null ? null : Integer.valueOf(value.intValue());
    }

    public final Long getLongValue(int id) {
        String value = getString(id);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public final Boolean getBooleanValue(int id) {
        String value = getString(id);
        if (value == null) {
            return null;
        }
        value = value.trim();
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * A comma-separated value split into its parts; null when absent.
     */
    public final String[] getStringArray(int id) {
        String value = getString(id);
        return value == null ? null : value.split(",");
    }
}
