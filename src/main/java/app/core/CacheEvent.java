package app.core;

/**
 * The key an image is cached under, in memory and on disk; its key string names the entry.
 */
public interface CacheEvent {
    String getKeyString();
}
