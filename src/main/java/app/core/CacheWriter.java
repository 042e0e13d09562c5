package app.core;

import java.io.IOException;
import java.io.OutputStream;

/** Writes an entry's bytes when the disk cache stores it. */
public interface CacheWriter {
    void write(OutputStream out) throws IOException;
}
