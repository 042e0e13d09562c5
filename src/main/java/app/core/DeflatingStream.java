package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Deflates into the stream below with a deflater that is kept from one message to the next, so
 * each message is compressed against the ones before it until resetCompressor starts afresh.
 * syncFlush ends the output written so far on a byte boundary (a sync flush) without ending the
 * deflate stream.
 */
public final class DeflatingStream extends DeflaterOutputStream {
    public DeflatingStream(OutputStream out, Deflater deflater) {
        super(out, deflater, true);
    }

    public void resetCompressor() {
        def.reset();
    }

    public void syncFlush() throws IOException {
        flush();
    }

    /** Also frees the deflater, which the stream does not own otherwise. */
    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            def.end();
        }
    }
}
