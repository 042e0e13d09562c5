package app.core;

/**
 * The image disk cache manager. Its work waits on state.lock while state.paused is set, which
 * happens while external storage is unmounted.
 */
public final class SessionReporter {
    private static volatile SessionReporter instance;

    public final ReporterState state = new ReporterState();

    /**
     * The manager of this process, or null before one is made.
     */
    public static SessionReporter getInstance() {
        return instance;
    }
}
