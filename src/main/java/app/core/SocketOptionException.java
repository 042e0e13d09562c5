package app.core;

import java.io.IOException;

/**
 * A socket option could not be set.
 */
public final class SocketOptionException extends IOException {
    public SocketOptionException(Throwable cause) {
        super(cause);
    }
}
