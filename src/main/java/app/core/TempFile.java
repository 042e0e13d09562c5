package app.core;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A disk cache entry being written: the bytes go to a temp file, and commit renames it over the
 * entry's file.
 */
public final class TempFile {
    public final File file;
    public final File target;

    public TempFile(File file, File target) {
        this.file = file;
        this.target = target;
    }

    public void write(CacheWriter cacheWriter) throws IOException {
        OutputStream out = new BufferedOutputStream(new FileOutputStream(this.file));
        try {
            cacheWriter.write(out);
        } finally {
            out.close();
        }
    }

    /** Makes the written bytes the entry, stamped as written now. */
    public CacheResource commit() throws IOException {
        if (this.target.exists() && !this.target.delete()) {
            throw new FileDeleteException(this.target.getPath());
        }
        if (!this.file.renameTo(this.target)) {
            throw new IOException("cannot rename " + this.file + " to " + this.target);
        }
        this.target.setLastModified(System.currentTimeMillis());
        return new CacheResource(this.target);
    }

    /** Deletes the temp file; true when it is gone, as it is after a commit. */
    public boolean delete() {
        return !this.file.exists() || this.file.delete();
    }
}
