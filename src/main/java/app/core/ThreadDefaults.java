package app.core;

/** Default thread settings: the priority of the shared single thread. */
public final class ThreadDefaults {
    public static final ThreadDefaults DEFAULT = new ThreadDefaults(0);
    public final int threadCount;

    public ThreadDefaults(int threadCount) {
        this.threadCount = threadCount;
    }
}
