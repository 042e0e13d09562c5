package app.core;

import java.io.IOException;

/**
 * Unchecked wrapper for an IOException, unwrapped again in ensureLoaded()
 */
public final class WrappedIOException extends RuntimeException {

    /**
     * Typed as IOException so ensureLoaded can rethrow it as a checked exception.
     */
    public IOException cause;

    public WrappedIOException(IOException cause) {
        super(cause);
        this.cause = cause;
    }

}
