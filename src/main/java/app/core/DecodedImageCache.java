package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Decoded images in memory by ImageCacheKey, at most maxEntries of them; the one used least
 * recently goes first. The cache keeps its own reference to each image: get hands out a new one
 * that the caller closes, and an image that is replaced or evicted has the cache's reference
 * closed.
 */
public final class DecodedImageCache {
    private final int maxEntries;
    private final LinkedHashMap<ImageCacheKey, CloseableReference> entries = new LinkedHashMap<>(16, 0.75f, true);

    public DecodedImageCache(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    /**
     * A new reference to the image under key, or null.
     */
    public synchronized CloseableReference get(ImageCacheKey key) {
        return CloseableReference.cloneOrNull(entries.get(key));
    }

    /**
     * Keeps a reference of its own to image under key; the caller still owns image.
     */
    public void put(ImageCacheKey key, CloseableReference image) {
        CloseableReference kept = CloseableReference.cloneOrNull(image);
        if (kept == null) {
            return;
        }
        CloseableReference replaced;
        CloseableReference evicted = null;
        synchronized (this) {
            replaced = entries.put(key, kept);
            if (entries.size() > maxEntries) {
                Iterator<Map.Entry<ImageCacheKey, CloseableReference>> eldest = entries.entrySet().iterator();
                evicted = eldest.next().getValue();
                eldest.remove();
            }
        }
        CloseableReference.close(replaced);
        CloseableReference.close(evicted);
    }
}
