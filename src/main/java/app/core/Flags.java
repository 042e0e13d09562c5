package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide switches of the app start.
 */
public final class Flags {
    /** Set while the module manager is being set up; its init listener clears it. */
    public static final AtomicBoolean modularityInitPending = new AtomicBoolean();
}
