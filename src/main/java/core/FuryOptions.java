/*
 * Static volatile fields, each read and written on its own, so a reader can see some updated and
 * others not yet.
 */
package core;

/** What the profiler samples, and how often. */
public final class FuryOptions {
    public static volatile boolean enabled;
    public static volatile long intervalMs;
    public static volatile byte level;
    public static volatile boolean trackThreads;
    public static volatile boolean trackAllocations;
    public static volatile boolean trackLocks;
    public static volatile boolean trackIo;
}
