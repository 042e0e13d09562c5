package app.core;

/**
 * The process's monitor, made when the login message first asks for it.
 */
public final class MonitorHolder {
    public static volatile Monitor monitor;
}
