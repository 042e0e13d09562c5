package core;

/** The uptime a previous process reached, as it stored it. */
public final class UptimeSnapshot {
    public final long uptimeNanos;
    public final boolean everForeground;
    public final boolean startedInBackground;

    public UptimeSnapshot(long uptimeNanos, boolean everForeground, boolean startedInBackground) {
        this.uptimeNanos = uptimeNanos;
        this.everForeground = everForeground;
        this.startedInBackground = startedInBackground;
    }
}
