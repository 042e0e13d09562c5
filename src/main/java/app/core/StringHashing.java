package app.core;

/**
 * The hash that keys module names in SharedState.
 */
public final class StringHashing {
    public static int hash(String value) {
        return value == null ? 0 : value.hashCode();
    }
}
