package app.core;

/**
 * A failed step of burning an image, by the soft-error name it is logged under, with its cause.
 */
public final class BurnException extends Exception {
    public final String message;
    public final Throwable cause;

    public BurnException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
        this.cause = cause;
    }
}
