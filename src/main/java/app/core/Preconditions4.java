package app.core;

/**
 * Null checks that throw NullPointerException, either without a message or with String.valueOf of
 * a message object.
 */
public final class Preconditions4 {
    public static void requireNonNull(Object unit) {
        if (unit == null) {
            throw new NullPointerException();
        }
    }

    public static void requireNonNullWithMessage(Object unit, Object property) {
        if (unit == null) {
            throw new NullPointerException(String.valueOf(property));
        }
    }
}
