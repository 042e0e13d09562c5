package app.core;

/**
 * Whether the client keeps its own screen navigation history; the login message tells the
 * gateway.
 */
public final class NavigationHistory {
    public static volatile boolean clientHistoryEnabled;
}
