package app.core;

/**
 * A session's side of the gateway: every gateway event, and runnables to run on the session's
 * own thread.
 */
public interface SessionCallbacks extends FullSink {
    void post(Runnable runnable);
}
