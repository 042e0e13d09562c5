package app.core;

/**
 * The remote font disk cache. Font caching is on only while external storage is mounted and gives
 * a cache path (ExternalStorage.setExternalMounted switches it).
 */
public final class FontCacheManager {
    public static volatile boolean enabled;
    private static volatile FontCacheManager instance;
    public FontFifoCache cache;

    /** The cache in use, or null while fonts are not cached. */
    public static FontCacheManager getInstance() {
        return instance;
    }
}
