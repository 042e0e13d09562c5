package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sizes of the app's photo, video and other caches, summed over every cache directory by
 * StorageReporter.sumFileSizesByType; refresh measures them again.
 */
public final class CacheSizeProvider {
    private final Context context;
    private final Map<CacheType, Long> sizes = new HashMap<>();

    public CacheSizeProvider(Context context) {
        this.context = context;
        refresh();
    }

    public void refresh() {
        sizes.put(CacheType.IMAGES, 0L);
        sizes.put(CacheType.VIDEO, 0L);
        sizes.put(CacheType.OTHER, 0L);
        List dirs = StorageReporter.getCacheDirs(context);
        for (Object dir : dirs) {
            try {
                StorageReporter.sumFileSizesByType((File) dir, sizes);
            } catch (IOException e) {
                DebugLog.error("CacheSizeProvider", e, "error trying to size cache %s", dir);
            }
        }
    }

    public long getPhotoCacheSize() {
        return sizes.get(CacheType.IMAGES);
    }

    public long getVideoCacheSize() {
        return sizes.get(CacheType.VIDEO);
    }

    public long getOtherCacheSize() {
        return sizes.get(CacheType.OTHER);
    }
}
