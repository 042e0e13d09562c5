package app.core;

/**
 * A listener of image cache stats that asks for nothing: implementing it declares a place where
 * stats are not kept (NoopCacheStatsListener).
 */
public interface CacheStatsListener {
}
