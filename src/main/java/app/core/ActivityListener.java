package app.core;

/**
 * Reports a StreamInterceptor's stats whenever the app changes between foreground and
 * background, for the state that just ended.
 */
public final class ActivityListener extends ForegroundListener {
    public final StreamInterceptor interceptor;

    public ActivityListener(StreamInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void onForeground() {
        ExecutorHolder.singleExecutor.execute(() -> StreamInterceptor.flush(interceptor, false));
    }

    @Override
    public void onBackground() {
        ExecutorHolder.singleExecutor.execute(() -> StreamInterceptor.flush(interceptor, true));
    }
}
