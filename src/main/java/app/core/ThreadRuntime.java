package app.core;

import java.util.concurrent.ThreadFactory;

/** The thread factory of the runtime, when one is installed. */
public final class ThreadRuntime {
    public static volatile ThreadFactory threadFactory;
}
