package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The pool for blocking file and network work. */
public final class IoExecutor {
    public static final ExecutorService INSTANCE = Executors.newCachedThreadPool();
}
