package app.core;

/**
 * A media track that this device has no codec for.
 */
public final class ExtractorException extends Exception {
    public ExtractorException(String message) {
        super(message);
    }
}
