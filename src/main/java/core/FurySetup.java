package core;

import java.util.concurrent.atomic.AtomicBoolean;

/** The profiler's process and mode, set once. */
public final class FurySetup {
    public static final AtomicBoolean started = new AtomicBoolean();
    public static volatile String processName;
    public static volatile int mode;
}
