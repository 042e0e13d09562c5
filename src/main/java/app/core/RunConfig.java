package app.core;

/**
 * Whether a run mode is active, and which (mode 3 lets triggers start a check directly).
 */
public final class RunConfig {
    public volatile boolean active;
    public volatile int mode;
}
