package core;

/** The profiler's limits in force. */
public final class FuryLimitsHolder {
    public static volatile FuryLimits limits;
}
