package app.core;

/**
 * The pinning trust manager could not be set up.
 */
public final class CertificatePinningException extends Exception {
    public CertificatePinningException(String message, Throwable cause) {
        super(message, cause);
    }
}
