package core;

/** How many traces of each kind the profiler keeps. */
public final class FuryLimits {
    public final int maxTraces;
    public final int maxSpans;
    public final int maxEvents;
    public final int maxSeconds;

    public FuryLimits(int maxTraces, int maxSpans, int maxEvents, int maxSeconds) {
        this.maxTraces = maxTraces;
        this.maxSpans = maxSpans;
        this.maxEvents = maxEvents;
        this.maxSeconds = maxSeconds;
    }
}
