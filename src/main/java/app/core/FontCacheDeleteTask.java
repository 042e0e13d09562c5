/*
 * A named task that clears the cache held by the given FontCacheManager when run; the two strings
 * passed to NamedRunnable label it.
 */
package app.core;

public final class FontCacheDeleteTask extends NamedRunnable {
    public final FontCacheManager cacheManager;

    public static final String __redex_internal_original_name = "ultra.lite.mod.cache.FontCacheManager$1";

    public FontCacheDeleteTask(FontCacheManager fontCacheManager) {
        super("FontCacheManager", "clearCache");
        this.cacheManager = fontCacheManager;
    }

    @Override
    public final void run() {
        this.cacheManager.cache.clear();
    }
}
