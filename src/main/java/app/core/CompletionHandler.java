package app.core;

/** Handles a completed task on the listener's executor. */
public interface CompletionHandler {
    void onComplete(BaseCompletableTask task);
}
