package app.core;

/**
 * The image disk cache manager. Its work waits on state.lock while state.paused is set, which
 * happens while external storage is unmounted.
 */
public final class SessionReporter {
    private static volatile SessionReporter instance;

    public final ReporterState state = new ReporterState();
    /** The open disk caches by kind; 0 is the image cache (CreateCacheTask). */
    public final java.util.Map<Byte, ImagesDiskCache> caches = new java.util.concurrent.ConcurrentHashMap<>();
    /** Runs the disk reads and writes, one at a time. */
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public final android.content.Context context = AppContext.get();

    /**
     * The manager of this process, or null before one is made.
     */
    public static SessionReporter getInstance() {
        return instance;
    }
}
