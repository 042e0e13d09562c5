/*
 * Logs one analytics event comparing a computed checksum with a cached one. It adds the
 * pre-session id and, when a font cache manager exists, its file listing, total bytes and byte
 * limit.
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
        int i = this.computedCrc;
        int i2 = this.cachedCrc;
        AnalyticsEvent aeb = new AnalyticsEventBuilder("fblite_cache_sync");
        aeb.putInt("cached_crc", i2);
        aeb.putInt("computed_crc", i);
        aeb.putInt("pre_session_id", SessionHolder.preSessionId);
        FontCacheManager fontCacheManager = FontCacheManager.getInstance();
        if (fontCacheManager != null) {
            File[] files = fontCacheManager.cache.directory.listFiles();
            String sb;
            // A null listing, which listFiles returns when the directory cannot be listed, gives
            // an empty string. Otherwise the paths are sorted so the listing is stable, and each
            // ends in ';': files a and b give "a;b;".
            if (files == null) {
                sb = "";
            } else {
                StringBuilder sb2 = new StringBuilder();
                Arrays.sort(files);
                for (File file : files) {
                    sb2.append(file + ";");
                }
                sb = sb2.toString();
            }
            aeb.putString("font_files", sb);
            aeb.putInt("font_cache_size", fontCacheManager.cache.totalBytes);
            aeb.putInt("font_cache_max_size", fontCacheManager.cache.maxTotalBytes);
        }
        AnalyticsEvent.log(aeb, Constants.EVENT_CACHE_SYNC);
    }
}
