package app.core;

/**
 * The cache key of the first bytes of an image whose fetch stopped before the end, such as
 * "partial-42"; keys with the same string are equal.
 */
public final class PartialCacheKey implements CacheEvent {
    private final String key;

    public PartialCacheKey(String key) {
        this.key = key;
    }

    @Override
    public String getKeyString() {
        return key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PartialCacheKey && key.equals(((PartialCacheKey) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
