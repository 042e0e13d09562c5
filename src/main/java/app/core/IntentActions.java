package app.core;

/**
 * Matches a received broadcast's action against the one a receiver handles; a broadcast without
 * an action matches none.
 */
public final class IntentActions {
    public static boolean matches(String action, String expected) {
        return expected.equals(action);
    }
}
