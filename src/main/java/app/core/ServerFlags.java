package app.core;

/** Switches of the server connection. */
public final class ServerFlags {
    public static volatile boolean testRunActive;
    public static volatile boolean enabled;
    public static volatile boolean strict;
}
