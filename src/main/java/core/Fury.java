package core;

/** The profiler: its config, its listener and its native side. */
public final class Fury {
    public static volatile FuryConfig config;
    public static volatile FuryListener listener;
    public static volatile NativeFury nativeFury;
}
