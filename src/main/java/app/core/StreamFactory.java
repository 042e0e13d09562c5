package app.core;

import java.io.DataInputStream;
import java.io.OutputStream;

/** Wraps the streams of a connection. */
public interface StreamFactory {
    /** By default the stream is left as it is. */
    default DataInputStream wrapInput(DataInputStream stream) {
        return stream;
    }

    default OutputStream wrapOutput(OutputStream stream) {
        return stream;
    }

    /** Asks for the stats gathered so far to be reported before the process ends. */
    default void scheduleExitFlush() {
    }
}
