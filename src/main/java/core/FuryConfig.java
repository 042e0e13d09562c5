package core;

/** The profiler's mode and whether it runs. */
public final class FuryConfig {
    public final Integer mode;
    public final boolean enabled;

    public FuryConfig(Integer mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }
}
