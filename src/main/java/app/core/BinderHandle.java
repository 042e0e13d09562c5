package app.core;

/** A handle to post messages to a handler thread. */
public abstract class BinderHandle {
    public abstract boolean sendMessage(int what, int arg1, int arg2, Object obj);
}
