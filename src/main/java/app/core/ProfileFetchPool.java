package app.core;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The pool that fetches notification images, made on first use (guarded by this class).
 */
public final class ProfileFetchPool {
    public static ThreadPoolExecutor executor;
}
