/*
 * Runnable that hands a stored response body to the delegate of an ExecutingCallback when run, so
 * the delivery can be posted to any executor.
 */
package app.core;

public final class ResponseDispatchRunnable implements Runnable {
    public static final String __redex_internal_original_name = "com.facebook.videolite.uploader.ResponseAsyncHandler$1";
    public final ExecutingCallback handler;
    public final String responseBody;

    public ResponseDispatchRunnable(
            ExecutingCallback executingCallback,
            String responseBody) {
        this.handler = executingCallback;
        this.responseBody = responseBody;
    }

    @Override
    public final void run() {
        // The body is passed on unchanged; the delegate is read when run executes, not at
        // construction.
        this.handler.delegate.onResponse(responseBody);
    }
}
