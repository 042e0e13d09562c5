package core;

/**
 * How ANRs are detected: whether at all, by which detector, and how often the main thread is
 * checked, in milliseconds.
 */
public final class AnrConfig {
    private final boolean enabled;
    private final int detectorType;
    private final int checkInterval;

    public AnrConfig(boolean enabled, int detectorType, int checkInterval) {
        this.enabled = enabled;
        this.detectorType = detectorType;
        this.checkInterval = checkInterval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getDetectorType() {
        return detectorType;
    }

    public int getCheckInterval() {
        return checkInterval;
    }
}
