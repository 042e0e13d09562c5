package core;

/** Start and end time of one earlier startup step, each null when not recorded. */
public final class StartupSnapshot {
    public Long startTime;
    public Long endTime;
}
