package app.core;

import java.io.File;

/**
 * One entry of a disk cache directory: its key and the file holding its bytes. Size and timestamp
 * are read from the file when asked; the timestamp is when the entry was last written or read.
 */
public class CacheEntry {
    public final String key;
    public final File file;

    public CacheEntry(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public long getSize() {
        return file.length();
    }

    public long getTimestamp() {
        return file.lastModified();
    }
}
