package core;

import app.core.CacheEntry;

import java.io.IOException;
import java.util.List;

/**
 * Where the entries of a cache live, by key: create makes an empty entry for a resource, get finds
 * one (null when there is none), list names every key, remove drops an entry and its data.
 */
public interface CacheStorage {
    CacheEntry create(Object key, EntryInfo info) throws IOException;

    CacheEntry get(Object key);

    List<String> list();

    void remove(Object key);
}
