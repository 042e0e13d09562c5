package app.core;

/**
 * Which disk cache entries go first when the cache must shrink: the least recently used, or the
 * largest.
 */
public enum EvictionOrder {
    OLDEST_FIRST,
    LARGEST_FIRST
}
