/*
 * Checked exception created either with a fixed message or wrapping a causing throwable.
 */
package app.core;

public final class CreationException extends Exception {
    public CreationException() {
        super("Creation exception is null");
    }

    public CreationException(Throwable cause) {
        super(cause);
    }
}
