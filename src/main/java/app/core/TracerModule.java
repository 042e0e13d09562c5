package app.core;

/**
 * The profiler module's tracer, when the build has one; it may listen to perf markers.
 */
public class TracerModule {
    public static volatile TracerModule instance;
}
