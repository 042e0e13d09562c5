package app.core;

/**
 * Pool settings: pool is set when mount contents are pooled across threads (for instance filled in
 * the background), which makes PoolFactory hand out synchronized pools.
 */
public final class PoolConfig {
    public static Object pool;
}
