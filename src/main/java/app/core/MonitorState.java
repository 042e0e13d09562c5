package app.core;

/**
 * Whether the process's monitor exists and is running.
 */
public final class MonitorState {
    public static boolean isActive() {
        Monitor monitor = MonitorHolder.monitor;
        return monitor != null && monitor.active;
    }
}
