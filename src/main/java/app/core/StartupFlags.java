package app.core;

/**
 * Startup switches: flags are bits of the build, enabled is set once the executors are set up.
 */
public final class StartupFlags {
    public static final StartupFlags INSTANCE = new StartupFlags(0L);
    public static volatile boolean enabled;
    public final long flags;

    public StartupFlags(long flags) {
        this.flags = flags;
    }
}
