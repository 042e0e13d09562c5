package app.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The files of a disk cache, in one directory: an entry is the file "name.cnt", and an entry being
 * written is a temp file "name.*.tmp" until it is committed. Reading or touching an entry stamps
 * it with the current time, so timestamps tell the least recently used.
 */
public final class FileStorage {
    private static final String CONTENT_SUFFIX = ".cnt";
    private static final String TEMP_SUFFIX = ".tmp";
    /** Stray files untouched this long are left over from writes that never finished. */
    private static final long STALE_MILLIS = 30 * 60 * 1000L;

    public final File directory;
    private final boolean external;

    public FileStorage(File directory, boolean external) {
        this.directory = directory;
        this.external = external;
    }

    private File contentFile(String key) {
        return new File(this.directory, key + CONTENT_SUFFIX);
    }

    /** All entries in the directory; none when it does not exist yet. */
    public Collection<CacheEntry> getEntries() throws IOException {
        List<CacheEntry> entries = new ArrayList<>();
        File[] files = this.directory.listFiles();
        if (files == null) {
            if (this.directory.exists()) {
                throw new IOException("cannot list " + this.directory);
            }
            return entries;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.endsWith(CONTENT_SUFFIX)) {
                entries.add(new CacheEntry(name.substring(0, name.length() - CONTENT_SUFFIX.length()), file));
            }
        }
        return entries;
    }

    /** The entry's file, stamped as used now, or null when there is no entry for key. */
    public CacheResource getResource(String key, CacheEvent cacheEvent) throws IOException {
        File file = contentFile(key);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return new CacheResource(file);
    }

    /** Stamps the entry as used now; false when there is no entry for key. */
    public boolean touch(String key, CacheEvent cacheEvent) throws IOException {
        File file = contentFile(key);
        if (!file.exists()) {
            return false;
        }
        file.setLastModified(System.currentTimeMillis());
        return true;
    }

    /** Whether the directory is on external storage. */
    public boolean isExternal() {
        return this.external;
    }

    /** Deletes the entry's file; the bytes freed, or -1 when it could not be deleted. */
    public long deleteEntry(CacheEntry cacheEntry) throws IOException {
        long size = cacheEntry.getSize();
        return cacheEntry.file.delete() ? size : -1L;
    }

    /** Deletes files that are not entries and have not been touched for half an hour. */
    public void prune() {
        File[] files = this.directory.listFiles();
        if (files == null) {
            return;
        }
        long staleBefore = System.currentTimeMillis() - STALE_MILLIS;
        for (File file : files) {
            if (file.isFile() && !file.getName().endsWith(CONTENT_SUFFIX) && file.lastModified() < staleBefore) {
                file.delete();
            }
        }
    }

    /** A new temp file that will become the entry for key when committed. */
    public TempFile createTempFile(String key, CacheEvent cacheEvent) throws IOException {
        if (!this.directory.isDirectory() && !this.directory.mkdirs()) {
            throw new IOException("cannot create " + this.directory);
        }
        return new TempFile(File.createTempFile(key + ".", TEMP_SUFFIX, this.directory), contentFile(key));
    }

    /** Deletes the entry for key, if there is one. */
    public void remove(String key) throws IOException {
        File file = contentFile(key);
        if (file.exists() && !file.delete()) {
            throw new FileDeleteException(file.getPath());
        }
    }
}
