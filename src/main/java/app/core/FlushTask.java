package app.core;

/**
 * The periodic report of a StreamInterceptor's stats, for the app state of now.
 */
public final class FlushTask implements Runnable {
    public final StreamInterceptor interceptor;

    public FlushTask(StreamInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void run() {
        StreamInterceptor.flush(interceptor, ForegroundCache.foreground.get());
    }
}
