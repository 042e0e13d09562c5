package app.core;

/**
 * Reports a StreamInterceptor's stats before the process ends.
 */
public final class ExitFlushTask implements Runnable {
    public final StreamInterceptor interceptor;

    public ExitFlushTask(StreamInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void run() {
        StreamInterceptor.flush(interceptor, ForegroundCache.foreground.get());
    }
}
