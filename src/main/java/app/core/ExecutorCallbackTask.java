/*
 * A runnable that, when run, tells the stored HTTP callback its request was cancelled by calling
 * onCancel.
 */
package app.core;

public final class ExecutorCallbackTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.video.fbuploader.FBLiteHttpRequestExecutor$1";
    public final HttpCallback2 httpCallback;
    public final HttpExecutor executor;

    public ExecutorCallbackTask(HttpExecutor httpExecutor, HttpCallback2 httpCallback2) {
        this.executor = httpExecutor;
        this.httpCallback = httpCallback2;
    }

    @Override
    public final void run() {
        // The callback runs on whichever thread executes this task.
        this.httpCallback.onCancel();
    }
}
