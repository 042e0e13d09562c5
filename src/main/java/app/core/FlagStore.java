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

    public final boolean hasValues() {
        SharedPreferences prefs = prefs();
        return prefs != null && !prefs.getAll().isEmpty();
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
     * A comma-separated list of whole numbers; null when absent or when an item is not a number.
     */
    public final int[] getIntArray(int id) {
        String value = getString(id);
        if (value == null) {
            return null;
        }
        String[] items = value.trim().isEmpty() ? new String[0] : value.split(",");
        int[] result = new int[items.length];
        try {
            for (int i = 0; i < items.length; i++) {
                result[i] = Integer.parseInt(items[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return result;
    }

    /**
     * Tells apart the sets of flag values a client holds: a hash of every stored value, 0 when
     * none is stored.
     */
    public final int getBucket() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getAll().hashCode();
    }

    public final Byte getByte(int id) {
        Long value = getLongValue(id);
        return value == null ? null : Byte.valueOf(value.byteValue());
    }

    /**
     * A list value is one comma-separated string.
     */
    public final String[] getStringArray(int id) {
        String value = getString(id);
        return value == null || value.isEmpty() ? null : value.split(",");
    }
}
