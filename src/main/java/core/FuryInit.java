package core;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether the profiler was set up in this process. */
public final class FuryInit {
    public static final AtomicBoolean initialized = new AtomicBoolean();
}
