package core;

/** The process start on the System.nanoTime clock. */
public final class ProcessUptime {
    public static volatile long startNanos;
}
