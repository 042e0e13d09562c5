package app.core;

import java.io.IOException;

/**
 * A cache of files on disk by key: whether a key is held, the file held for it (insert looks it
 * up), writing a new entry through a writer, and removing one. addIfAbsent also looks on disk for
 * a key not known to be held; getSize is the bytes held.
 */
public interface DiskCache {
    boolean contains(CacheEvent cacheEvent);

    boolean addIfAbsent(CacheEvent cacheEvent);

    long getSize();

    CacheResource insert(CacheEvent cacheEvent);

    CacheResource put(CacheEvent cacheEvent, CacheWriter cacheWriter) throws IOException;

    void remove(CacheEvent cacheEvent);
}
