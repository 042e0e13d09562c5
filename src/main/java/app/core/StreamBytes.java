package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * All the bytes of a stream; toArray reads it to its end and closes it.
 */
public final class StreamBytes {
    private final InputStream stream;

    private StreamBytes(InputStream stream) {
        this.stream = stream;
    }

    public static StreamBytes of(InputStream stream) {
        return new StreamBytes(stream);
    }

    public byte[] toArray() throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
