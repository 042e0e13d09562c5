package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values by numeric id, kept as text in one preferences file so that the values last received
 * hold across starts. Without an application context, or for an absent id, every read gives null.
 */
public final class FlagStore implements PropertyReadable {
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

    // PropertyReadable: the gateway reads the flags through these too.
    public final Long getLong(int id) {
        return getLongValue(id);
    }

    public final Object get(int id) {
        return getString(id);
    }

    /** A bytes value is stored as Base64 text; null when absent or not Base64. */
    public final byte[] getBytes(int id) {
        String value = getString(id);
        if (value == null) {
            return null;
        }
        try {
            return android.util.Base64.decode(value, android.util.Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** CRC32 of every id and value, in id order; 0 when nothing is stored. */
    public final int computeChecksum() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return 0;
        }
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        for (java.util.Map.Entry<String, ?> entry : new java.util.TreeMap<>(prefs.getAll()).entrySet()) {
            crc.update(entry.getKey().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            crc.update(String.valueOf(entry.getValue()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return (int) crc.getValue();
    }

    /**
     * Writes an unsigned short count, then each numeric id as an int and its value as a string, in
     * id order; returns the bytes written.
     */
    public final int serialize(ByteBufferWriter buffer) {
        int start = buffer.getPosition();
        SharedPreferences prefs = prefs();
        java.util.TreeMap<Integer, String> values = new java.util.TreeMap<>();
        if (prefs != null) {
            for (java.util.Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                try {
                    values.put(Integer.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                } catch (NumberFormatException e) {
                    // only numeric ids are flags
                }
            }
        }
        buffer.writeUnsignedShort(values.size());
        for (java.util.Map.Entry<Integer, String> entry : values.entrySet()) {
            buffer.putInt(entry.getKey());
            buffer.putString(entry.getValue());
        }
        return buffer.getPosition() - start;
    }
}
