/*
 * A StorageLocator for external storage that reports free bytes through StatFs and maps location
 * types 2, 3 and 4 to the external files, cache and root directories, passing any other type to
 * the base class. A static mounted flag, set from the storage state at class load, is updated by
 * setExternalMounted, which also pauses or resumes SessionReporter and turns FontCacheManager off
 * or on.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class ExternalStorage extends StorageLocator {

    public static boolean externalMounted = "mounted".equals(Environment.getExternalStorageState());

    public final Context appContext;

    public ExternalStorage(Context context) {
        appContext = context;
    }

    /**
     * On mount, resuming and enabling the font cache happen only when an external cache path
     * resolves; otherwise both stay as they were. Resuming clears paused and wakes threads waiting
     * on state.lock.
     */
    public static void setExternalMounted(boolean mounted) {
        externalMounted = mounted;

        if (mounted) {
            if (Analytics.externalStorage.getExternalCacheDirPath() != null) {
                SessionReporter reporter = SessionReporter.getInstance();
                if (reporter != null && reporter.state.paused) {
                    ReporterState state = reporter.state;
                    state.paused = false;
                    synchronized (state.lock) {
                        state.lock.notifyAll();
                    }
                }
                FontCacheManager.enabled = true;
            }
            return;
        }

        // On unmount the reporter is paused and the font cache disabled, whatever their previous
        // state.
        SessionReporter reporter = SessionReporter.getInstance();
        if (reporter != null) {
            reporter.state.paused = true;
        }
        FontCacheManager.enabled = false;
    }

    @Override
    public final long getAvailableBytes(String path) {
        try {
            StatFs stats = new StatFs(path);
            long blocks;
            long blockSize;

            // API 18 and later use the long getters, falling back to the int ones on
            // NoSuchMethodError.
            if (Build.VERSION.SDK_INT >= 18) {
                try {
                    blocks = stats.getAvailableBlocksLong();
                    blockSize = stats.getBlockSizeLong();
                } catch (NoSuchMethodError e) {
                    blocks = stats.getAvailableBlocks();
                    blockSize = stats.getBlockSize();
                }
            } else {
                blocks = stats.getAvailableBlocks();
                blockSize = stats.getBlockSize();
            }

            // The product is taken in long, so 1000 free blocks of 4096 bytes give 4096000.
            return blocks * blockSize;
        } catch (NoSuchMethodError | IllegalArgumentException unused) {
            // Sentinel for unknown free space.
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public final StoragePath getLocation(byte type) {
        switch (type) {
            // The path is null when the platform returns no directory, for example when storage is
            // unavailable.
            case 2: {
                File dir = appContext.getExternalFilesDir(null);
                return new StoragePath(dir != null ? dir.getPath() : null);
            }
            case 3: {
                File dir = appContext.getExternalCacheDir();
                return new StoragePath(dir != null ? dir.getPath() : null);
            }
            case 4: {
                return new StoragePath(Environment.getExternalStorageDirectory().getPath());
            }
            default:
                return super.getLocation(type);
        }
    }
}
