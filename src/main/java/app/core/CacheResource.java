package app.core;

import java.io.File;

/** One entry of the disk cache: the file that holds its bytes. */
public final class CacheResource {
    public final File file;

    public CacheResource(File file) {
        this.file = file;
    }
}
