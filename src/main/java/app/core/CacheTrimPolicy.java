package app.core;

import java.io.File;

/**
 * How large a cache in a directory may grow: at most maxBytes, and never more than half of the
 * space left on the directory's file system besides what the cache already holds.
 */
public final class CacheTrimPolicy {
    public final String path;
    public final long maxBytes;

    public CacheTrimPolicy(String path, long maxBytes) {
        this.path = path;
        this.maxBytes = maxBytes;
    }

    /** The most bytes the cache may hold while it holds usedBytes now. */
    public long limit(long usedBytes) {
        long usable = new File(path).getUsableSpace();
        return Math.min(maxBytes, usedBytes + usable / 2);
    }
}
