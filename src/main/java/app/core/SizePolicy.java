package app.core;

import android.os.Environment;

import java.io.File;

/**
 * Tells a disk cache when to keep to its low size limit: when the storage it lives on has less
 * free space than the cache would still need to grow to its high limit.
 */
public final class SizePolicy {
    private SizePolicy() {
    }

    public static SizePolicy create() {
        return new SizePolicy();
    }

    /**
     * storageType is Constants.INTERNAL_STORAGE or Constants.EXTERNAL_STORAGE; neededBytes is the
     * room the cache may still take.
     */
    public boolean shouldUseLowLimit(Integer storageType, long neededBytes) {
        File root = Constants.EXTERNAL_STORAGE.equals(storageType) ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        return root == null || root.getUsableSpace() < neededBytes;
    }
}
