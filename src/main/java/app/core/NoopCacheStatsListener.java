/*
 * Implements CacheStatsListener with an empty body and declares nothing of its own.
 */
package app.core;

public final class NoopCacheStatsListener implements CacheStatsListener {
}
