package app.core;

/**
 * Argument checks that throw at once: NullPointerException for a null reference,
 * IllegalArgumentException for a false condition.
 */
public final class Conditions {
    private Conditions() {
    }

    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
