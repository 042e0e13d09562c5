package app.core;

/** Told when a task completes. */
public interface CompletionListener {
    void onComplete(BaseCompletableTask task);
}
