package app.core;

/** Limits of the connection, copied from the server's flags when the config loads. */
public final class ConnectionLimits {
    public static int config1151;
    public static int config1152;
    public static int config1323;
}
