package app.core;

/**
 * The host caches flag 1260 can select by key: each keeps saved addresses for its own time.
 */
public enum HostCacheKey {
    ONE_MINUTE(0, 60_000L),
    TEN_MINUTES(1, 600_000L),
    ONE_HOUR(2, 3_600_000L),
    ONE_DAY(3, 86_400_000L);

    public final int key;
    public final long ttlMillis;

    HostCacheKey(int key, long ttlMillis) {
        this.key = key;
        this.ttlMillis = ttlMillis;
    }
}
