package app.core;

/**
 * How a zero-balance job runs: as a fallback to the free pool (with the start type that caused
 * it) or normally.
 */
public final class JobPriority {
    public static final JobPriority DEFAULT = new JobPriority(false, null);
    public final boolean fallback;
    public final SessionStartType startType;

    public JobPriority(boolean fallback, SessionStartType startType) {
        this.fallback = fallback;
        this.startType = startType;
    }
}
