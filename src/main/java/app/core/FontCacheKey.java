package app.core;

/** A font in the cache, by its header. */
public final class FontCacheKey {
    public final FontCacheHeader header;

    public FontCacheKey(FontCacheHeader header) {
        this.header = header;
    }
}
