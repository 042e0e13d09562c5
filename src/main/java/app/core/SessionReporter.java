package app.core;

/**
 * The image disk cache manager, made by the start on the external cache path. state.paused is set
 * while external storage is unmounted; mounting it again wakes the waiters on state.lock.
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
     * Makes the manager of this process and opens its image cache in basePath's "images" folder
     * (CreateCacheTask, on the manager's executor). No party listens to the opened cache.
     */
    public static void init(String basePath) {
        SessionReporter manager = new SessionReporter();
        manager.executor.execute(new CreateCacheTask(manager, null, basePath, 0L));
        instance = manager;
    }

    /**
     * The manager of this process, or null before one is made.
     */
    public static SessionReporter getInstance() {
        return instance;
    }
}
