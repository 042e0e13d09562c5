package app.core;

/**
 * The pool tier a key is being looked up for, set only while the lookup runs.
 */
public final class PoolHolder {
    public volatile PoolTier poolType;
}
