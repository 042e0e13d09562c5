package app.core;

/**
 * A cache key that is just its key string; equal strings are equal keys.
 */
public final class StringCacheKey implements CacheEvent {
    public final String key;

    public StringCacheKey(String key) {
        this.key = key;
    }

    @Override
    public String getKeyString() {
        return this.key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringCacheKey && this.key.equals(((StringCacheKey) other).key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return this.key;
    }
}
