package app.core;

/**
 * A downloaded update that could not be checked; code names the failure for the analytics.
 */
public final class VerificationException extends Exception {
    public final String code;

    public VerificationException(String code, Throwable cause, String message) {
        super(message, cause);
        this.code = code;
    }
}
