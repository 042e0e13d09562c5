/*
 * Builds and logs a cache-sync analytics event with the cached and computed CRCs and the
 * pre-session id. When a FontCacheManager instance exists, the event also gets the font cache file
 * list and its size limits. The constructor takes the computed CRC first, then the cached one.
 */
package app.core;

import java.io.File;
import java.util.Arrays;

public final class CacheSyncLogTask implements Runnable {

    public final int cachedCrc;
    public final int computedCrc;
    public static final String __redex_internal_original_name = "ultra.lite.mod.session.CacheSyncLogger$1";

    public CacheSyncLogTask(int computedCrc, int cachedCrc) {
        this.computedCrc = computedCrc;
        this.cachedCrc = cachedCrc;
    }

    @Override
    public final void run() {
        AnalyticsEvent aeb = new AnalyticsEventBuilder("fblite_cache_sync");
        aeb.putInt("cached_crc", this.cachedCrc);
        aeb.putInt("computed_crc", this.computedCrc);
        aeb.putInt("pre_session_id", SessionHolder.preSessionId);
        FontCacheManager fontCacheManager = FontCacheManager.getInstance();
        if (fontCacheManager != null) {
            File[] files = fontCacheManager.cache.directory.listFiles();
            String fontFiles;
            // listFiles returns null when the directory cannot be listed, and that case logs an
            // empty string.
            if (files == null) {
                fontFiles = "";
            } else {
                StringBuilder sb = new StringBuilder();
                // Sorting keeps the order of the list stable. Each path is followed by a
                // semicolon, the last one included.
                Arrays.sort(files);
                for (File file : files) {
                    sb.append(file + ";");
                }
                fontFiles = sb.toString();
            }
            aeb.putString("font_files", fontFiles);
            aeb.putInt("font_cache_size", fontCacheManager.cache.totalBytes);
            aeb.putInt("font_cache_max_size", fontCacheManager.cache.maxTotalBytes);
        }
        AnalyticsEvent.log(aeb, Constants.EVENT_CACHE_SYNC);
    }
}
