package app.core;

/** A handle to post messages to a handler thread. */
public abstract class BinderHandle {
    public abstract boolean sendMessage(int what, int arg1, int arg2, Object obj);

    /** Posts the message to be handled once the delay, in the given unit, has passed. */
    public abstract boolean postDelayed(int what, int arg1, int arg2, Object obj, long delay, java.util.concurrent.TimeUnit unit);

    /** Runs the work on the handler thread. */
    public abstract boolean post(Runnable runnable);

    /** Throws IllegalStateException unless called on the handler thread. */
    public abstract void flush();
}
