package app.core;

/**
 * A logger state is on once something set it to a value other than UNSET or DEFAULT.
 */
public final class StateChecks {
    public static boolean isEnabled(Integer state) {
        return state != null && state != Constants.UNSET && state != Constants.DEFAULT;
    }
}
