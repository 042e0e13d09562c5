/*
 * A named runnable, labelled as the executor's scheduleCancel, that cancels one request by calling
 * cancel on its RequestState.
 */
package app.core;

public final class HttpRequestCancelTask extends NamedRunnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.video.fbuploader.FBLiteHttpRequestExecutor$3";
    public final HttpExecutor executor;
    public final RequestState requestState;

    public HttpRequestCancelTask(HttpExecutor httpExecutor, RequestState requestState) {
        super("FBLiteHttpRequestExecutor", "scheduleCancel");
        this.executor = httpExecutor;
        this.requestState = requestState;
    }

    @Override
    public final void run() {
        // HttpRequestTask checks this same RequestState for state 2 when an I/O error or interrupt
        // occurs, and reports onCancel rather than a failure.
        this.requestState.cancel();
    }
}
