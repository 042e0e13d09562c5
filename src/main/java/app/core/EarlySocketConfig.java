package app.core;

/**
 * Early socket settings, read from flags at start: the mode bits, how long to wait for the early
 * socket (-1 waits without a limit) and the delays before it is opened.
 */
public final class EarlySocketConfig {
    public static volatile long flags;
    public static volatile int retrievalTimeoutMillis = -1;
    public static volatile int startDelay;
    public static volatile int connectionDelay;
    public static volatile int numOfConcurrentSockets;
}
