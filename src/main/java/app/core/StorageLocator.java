/*
 * Base for resolving app storage locations by type byte, converting free bytes to megabytes and
 * choosing a file opener. Many methods branch on whether this is an ExternalStorage, which gets
 * the external types 2 to 4 and the mounted check. getFilesDir and getCacheDir cast to
 * ExternalStorage to reach its Context.
 */
package app.core;

import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public abstract class StorageLocator {

    /**
     * Integer division by 1048576 bytes per megabyte, so 3221225472 bytes give 3072.
     */
    public final long getAvailableMegabytes(String path) {
        long availableBytes = getAvailableBytes(path);

        // The unknown-size sentinel is passed through unchanged.
        if (availableBytes == Integer.MAX_VALUE) {
            return availableBytes;
        }

        return availableBytes / 1048576;
    }

    public abstract long getAvailableBytes(String path);

    /**
     * Type 0 is the files dir and 1 the cache dir. Any other type throws here, which
     * ExternalStorage reaches only after handling 2 to 4.
     */
    public StoragePath getLocation(byte type) {
        switch (type) {
            case 0: {
                return getFilesDir();
            }
            case 1: {
                return getCacheDir();
            }
            default: {
                throw new IllegalArgumentException(
                        "Unrecognized storage type=" + String.valueOf(type));
            }
        }
    }

    public StoragePath getFilesDir() {
        ExternalStorage f = (ExternalStorage) this;
        return new StoragePath(f.appContext.getFilesDir().getPath());
    }

    public StoragePath getCacheDir() {
        ExternalStorage f = (ExternalStorage) this;
        return new StoragePath(f.appContext.getCacheDir().getPath());
    }

    /**
     * Only bare names are allowed: "logfile" resolves to the files dir plus /logfile, while a name
     * containing a separator throws.
     */
    public final StoragePath getFileLocation(String fileName) {
        if (fileName.indexOf(File.separatorChar) >= 0) {
            throw new IllegalArgumentException(
                    "File " + fileName + " contains a path separator");
        }

        StoragePath filesDir = getFilesDir();
        return new StoragePath(new File(filesDir.path, fileName).getPath());
    }

    /**
     * ExternalStorage gets an InternalFileOpener, which goes through Context.openFileOutput. Other
     * locators get a plain FileOpener that resolves paths through Analytics.externalStorage.
     */
    public StorageFactory getFileOpener() {
        if (!(this instanceof ExternalStorage)) {
            return new StorageFactory(new FileOpener());
        }

        return new StorageFactory(new InternalFileOpener());
    }

    public String getCacheDirPath() {
        StoragePath path = !(this instanceof ExternalStorage)
                ? getCacheDir()
                : ((ExternalStorage) this).getCacheDir();
        return path.path;
    }

    /**
     * Null unless this is an ExternalStorage with storage mounted and a non-empty external cache
     * dir. A null dir or any exception from the Context also gives null.
     */
    public String getExternalCacheDirPath() {
        if (!(this instanceof ExternalStorage)) {
            return null;
        }

        ExternalStorage f = (ExternalStorage) this;
        if (f.isExternalStorageAvailable()) {
            File cacheDir;
            try {
                cacheDir = f.appContext.getExternalCacheDir();
                if (cacheDir == null) {
                    return null;
                }
            } catch (Exception unused) {
                return null;
            }

            String path = cacheDir.getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }

        return null;
    }

    public String getOptionalExternalCacheDir() {
        if (!(this instanceof ExternalStorage)) {
            return null;
        }

        return ((ExternalStorage) this).getExternalCacheDirPath();
    }

    /**
     * Each list matches the types getLocation accepts for that kind of locator.
     */
    public List getStorageTypes() {
        return Arrays.asList(
                !(this instanceof ExternalStorage)
                        ? new Byte[]{0, 1}
                        : new Byte[]{0, 1, 2, 3, 4});
    }

    /**
     * Locators other than ExternalStorage always report storage as available.
     */
    public boolean isExternalStorageAvailable() {
        if (!(this instanceof ExternalStorage)) {
            return true;
        }

        return ExternalStorage.externalMounted;
    }
}
