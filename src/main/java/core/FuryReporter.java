package core;

/** Reports what the profiler recorded. */
public final class FuryReporter {
}
