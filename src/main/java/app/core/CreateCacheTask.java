/*
 * Creates the images disk cache under basePath + "/images" and stores it in the reporter's caches
 * map under key 0, unless an entry is already there. If a cache file cannot be deleted, its path
 * is saved in preferences and reported. An IOException is reported and logged. In both failure
 * cases no cache is stored, so a later run starts over.
 */
package app.core;

import android.util.Log;

import com.jakewharton.disklrucache_fb.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class CreateCacheTask extends BaseCacheTask {

    private final String basePath;
    private final DiskCacheCallback callback;
    public final SessionReporter manager;

    public CreateCacheTask(SessionReporter sessionReporter, DiskCacheCallback callback, String basePath, long flags) {
        super(flags);
        this.manager = sessionReporter;
        this.callback = callback;
        this.basePath = basePath;
    }

    @Override
    public final void run() {
        Map<Byte, ImagesDiskCache> caches = this.manager.caches;
        // The key is a boxed Byte, so lookups match only keys stored as Byte 0, not Integer 0.
        Byte zero = (byte) 0;
        ImagesDiskCache existingCache = caches.get(zero);
        if (existingCache == null) {
            String cachePath = basePath + "/images";
            try {
                try {
                    // Checks the map again just before building, so an entry added after the first
                    // lookup is not replaced.
                    if (this.manager.caches.get(zero) == null) {
                        // The size argument 10485760 equals 10 × 1024 × 1024.
                        ImagesDiskCache diskCache = new ImagesDiskCache(DiskLruCache.A00(new File(cachePath), 10485760), this.callback);
                        this.manager.caches.put(zero, diskCache);
                    }
                } catch (FileDeleteException fileDeleteException) {
                    // Records the directory path, not the path of the file that failed.
                    Preferences.putString("fail_to_delete_disk_cache_file", cachePath);
                    ErrorReporter3.instance.reportEvent((short) 2, (short) 290, fileDeleteException.path);
                    Log.e("ImagesDiskCacheManager", "diskcache/cannot delete file/" + fileDeleteException.path);
                }
            } catch (IOException ioException) {
                ErrorReporter3.instance.reportException((short) 161, null, ioException);
                Log.e("ImagesDiskCacheManager", "diskcache/can't open journal file ");
            }
        }
    }
}
