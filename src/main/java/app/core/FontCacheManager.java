package app.core;

import java.io.File;

/**
 * The remote font disk cache. Font caching is on only while external storage is mounted and gives
 * a cache path (ExternalStorage.setExternalMounted switches it).
 */
public final class FontCacheManager {
    public static volatile boolean enabled;
    private static volatile FontCacheManager instance;
    public FontFifoCache cache;

    /** The cap on all cached font files, and the size at which a font's file is full. */
    public static final int MAX_TOTAL_BYTES = 1024 * 1024;
    public static final int MAX_FILE_BYTES = 64 * 1024;

    /**
     * Makes the cache in the "font" folder of cacheDir, the external cache path. Its files are
     * deleted first when a stale font cache asked for it while no cache was there
     * (should_clear_font_cache_on_init).
     */
    public static FontCacheManager init(String cacheDir) {
        File directory = new File(cacheDir, CacheType.FONT.value);
        directory.mkdirs();
        FontCacheManager manager = new FontCacheManager();
        manager.cache = new FontFifoCache(directory, MAX_TOTAL_BYTES, MAX_FILE_BYTES);
        if (Preferences.getBoolean("should_clear_font_cache_on_init")) {
            manager.cache.clear();
            Preferences.putBoolean("should_clear_font_cache_on_init", false);
        }
        instance = manager;
        return manager;
    }

    /** The cache in use, or null while fonts are not cached. */
    public static FontCacheManager getInstance() {
        return instance;
    }
}
