package core;

/** The profiler's reporter. */
public final class FuryReporterHolder {
    public static volatile FuryReporter reporter;
}
