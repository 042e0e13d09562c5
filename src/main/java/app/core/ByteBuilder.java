package app.core;

import java.io.ByteArrayOutputStream;

/**
 * A growing in-memory output stream whose bytes are read in place: getBytes is the backing array
 * itself, valid up to size().
 */
public final class ByteBuilder extends ByteArrayOutputStream {
    public ByteBuilder(int capacity) {
        super(capacity);
    }

    public synchronized byte[] getBytes() {
        return buf;
    }
}
