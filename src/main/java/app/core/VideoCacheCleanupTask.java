/*
 * Trims the video cache in the base directory's "video" folder when run, using chunked
 * partial-file storage over that folder and a trim policy on its absolute path; if the folder does
 * not exist, nothing happens.
 */
package app.core;

import java.io.File;

import ultra.lite.mod.video.cache.ChunkedPartialFileStorage;

public final class VideoCacheCleanupTask extends NamedRunnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.video.VideoServerManager$2";
    public final String baseDir;

    public VideoCacheCleanupTask(String baseDir) {
        super("VideoServerManager", "cleanUpVideoServerCache");
        this.baseDir = baseDir;
    }

    @Override
    public final void run() {
        File file = new File(this.baseDir + "/video");
        if (file.exists()) {
            // 104857600 bytes = 100 MiB
            CacheTrimmer cacheTrimmer = new CacheTrimmer(new ChunkedPartialFileStorage(file), new CacheTrimPolicy(file.getAbsolutePath(), 104857600L));
            // Trim runs with 0 as its second argument while this thread holds the newly built
            // trimmer's monitor.
            synchronized (cacheTrimmer) {
                CacheTrimmer.trim(cacheTrimmer, 0L);
            }
        }
    }
}
