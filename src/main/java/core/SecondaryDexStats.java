package core;

/** Timing of the secondary dex load, in perf-clock nanos. */
public final class SecondaryDexStats {
    public static long loadStartTime;
    public static long loadEndTime;
    public static boolean unpacked;
}
