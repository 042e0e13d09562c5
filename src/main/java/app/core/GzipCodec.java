/*
 * Gzip-compresses a byte array in memory and returns the result as Base64 text, rethrowing any
 * failure unchecked.
 */
package app.core;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipCodec {

    public static String gzipBase64(byte[] input) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzipStream = new GZIPOutputStream(bos);
            String encoded;
            try {
                gzipStream.write(input, 0, input.length);
                // Writes the gzip trailer into bos before its bytes are read; skipping it would
                // encode a truncated stream.
                gzipStream.finish();
                // Base64.DEFAULT inserts line breaks in long output.
                encoded = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            } catch (Throwable e) {
                // Close errors are swallowed so the first exception is the one rethrown.
                try {
                    gzipStream.close();
                } catch (Throwable ignored) {
                }
                throw e;
            }
            gzipStream.close();
            return encoded;
        } catch (Throwable thrown) {
            // Exceptions, checked ones included, leave unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
