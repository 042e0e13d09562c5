package app.core;

/**
 * The ImageDecoder cache chosen when the large-memory cache flag is on; it keeps the same
 * least-recently-used contract.
 */
public class LargeMemoryCache extends ImageDecoder {
    public LargeMemoryCache(int capacity) {
        super(capacity);
    }
}
