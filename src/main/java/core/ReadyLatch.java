package core;

/**
 * Released once every global dependency is published; waiters block on it.
 */
public final class ReadyLatch {
    public static final ReadyLatch INSTANCE = new ReadyLatch();
    public boolean ready;
}
