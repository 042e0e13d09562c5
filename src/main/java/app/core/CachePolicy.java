package app.core;

import android.net.Uri;
import android.util.LruCache;

/**
 * The encoded-image cache of the pipeline: bytes by uri, at most maxBytes in all, the least
 * recently used dropped first.
 */
public final class CachePolicy {
    public final LruCache<Uri, byte[]> cache;

    public CachePolicy(int maxBytes) {
        this.cache = new LruCache<Uri, byte[]>(maxBytes) {
            @Override
            protected int sizeOf(Uri key, byte[] value) {
                return value.length;
            }
        };
    }

    public byte[] get(Uri uri) {
        return cache.get(uri);
    }

    public void put(Uri uri, byte[] bytes) {
        cache.put(uri, bytes);
    }
}
