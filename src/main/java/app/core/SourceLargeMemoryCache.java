/*
 * Large memory cache of a given capacity that also holds its ImageSource; it overrides nothing.
 */
package app.core;

public final class SourceLargeMemoryCache extends LargeMemoryCache {
    public final ImageSource source;

    public SourceLargeMemoryCache(ImageSource source, int capacity) {
        super(capacity);
        this.source = source;
    }
}
