package app.core;

/**
 * Listener a WeakCache is built with, tied to the holder that owns the cache.
 */
public final class CacheListener {
    public final Object owner;

    public CacheListener(Object owner) {
        this.owner = owner;
    }
}
