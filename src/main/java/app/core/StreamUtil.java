/*
 * Copies an input stream to an output stream until end of stream and returns the number of bytes
 * copied.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtil {
    public static long copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        int read;
        // Null streams are rejected before any read; neither stream is closed or flushed here.
        if (inputStream == null || outputStream == null) {
            throw new NullPointerException();
        }
        long j = 0;
        byte[] bArr = new byte[4096];
        while (true) {
            read = inputStream.read(bArr);
            // Only -1 ends the copy; the total counts each read, whatever size it returns.
            if (read == -1) {
                break;
            }
            outputStream.write(bArr, 0, read);
            j += (long) read;
        }
        return j;
    }
}
