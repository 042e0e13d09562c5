/*
 * Static reads of flag values over one FlagStore named feature_flags. Every alias field and every
 * accessor ends in that same store, so the getters differ only in value type and default.
 */
package app.core;

/**
 * The server's feature flags by id. An id the store does not hold gives the caller's default:
 * 0, false and null unless the call names another.
 */
public final class FeatureFlags {
    public static final FlagStore store = new FlagStore("feature_flags");
    /**
     * source, reader, config and provider are the same object as store, not separate stores.
     */
    public static final FlagStore source = store;
    public static final FlagStore reader = store;
    public static final FlagStore config = store;

    public static int getInt(int id) {
        return getInt(id, 0);
    }

    public static int getInt(int id, int defaultValue) {
        // Text that does not parse as a whole number counts as absent and gives defaultValue; a
        // number outside int range keeps only its low 32 bits, so 4294967297 gives 1.
        Integer value = store.getInteger(id);
        return value != null ? value : defaultValue;
    }

    public static int getIntOrDefault(int id, int defaultValue) {
        return getInt(id, defaultValue);
    }

    public static long getLongOrDefault(int id, long defaultValue) {
        Long value = store.getLongValue(id);
        return value != null ? value : defaultValue;
    }

    public static boolean getBoolean(int id) {
        return getBoolean(id, false);
    }

    public static boolean getBoolean(int id, boolean defaultValue) {
        // A stored value other than true (any case) or 1 reads as false, not as defaultValue, so
        // "yes" with default true gives false.
        Boolean value = store.getBooleanValue(id);
        return value != null ? value : defaultValue;
    }

    public static boolean isEnabled(int id) {
        return getBoolean(id, false);
    }

    public static boolean isEnabledOrDefault(int id, boolean defaultValue) {
        return getBoolean(id, defaultValue);
    }

    public static boolean getFlag(int id) {
        return getBoolean(id, false);
    }

    public static boolean getFlag(int id, boolean defaultValue) {
        return getBoolean(id, defaultValue);
    }

    public static String getString(int id) {
        // No default here: an absent id or a missing application context gives null.
        return store.getString(id);
    }

    public static final FlagStore provider = store;

    public static boolean getBooleanFlag(int id, boolean defaultValue) {
        return getBoolean(id, defaultValue);
    }

    public static int getIntFlag(int id, int defaultValue) {
        return getInt(id, defaultValue);
    }

    public static String getString(int id, String defaultValue) {
        String value = store.getString(id);
        return value != null ? value : defaultValue;
    }

    /** The flags as the gateway reads them, by id. */
    public static final PropertyReadable properties = store;
}
