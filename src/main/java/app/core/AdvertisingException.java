package app.core;

/**
 * The advertising id could not be read: the id service did not bind or the wait was interrupted.
 */
public final class AdvertisingException extends RuntimeException {

    public AdvertisingException() {
    }

    public AdvertisingException(Throwable cause) {
        super(cause);
    }
}
