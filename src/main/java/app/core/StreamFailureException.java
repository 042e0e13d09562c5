/*
 * Checked IOException for a stream failure, carrying a message.
 */
package app.core;

import java.io.IOException;

public final class StreamFailureException extends IOException {

    public StreamFailureException(String message) {
        super(message);
    }
}
