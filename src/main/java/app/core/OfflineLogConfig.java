package app.core;

/**
 * Limits of the offline log file: once it is larger than maxSize bytes, the next write starts it
 * again.
 */
public final class OfflineLogConfig {
    private static final OfflineLogConfig DEFAULT = new OfflineLogConfig(256 * 1024);
    public final int maxSize;

    public OfflineLogConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    public static OfflineLogConfig get() {
        return DEFAULT;
    }
}
