package app.core;

import java.util.concurrent.Executor;

/**
 * Hands each result of a request to the delegate on the executor (ResponseDispatchRunnable for a
 * response), so the delegate never runs on the thread that did the request.
 */
public final class ExecutingCallback implements ResponseListener {
    public final ResponseListener delegate;
    public final Executor executor;

    public ExecutingCallback(ResponseListener delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onResponse(String response) {
        executor.execute(new ResponseDispatchRunnable(this, response));
    }

    @Override
    public void onFailure(Exception exception, boolean shouldRetry) {
        executor.execute(() -> delegate.onFailure(exception, shouldRetry));
    }
}
