package app.core;

/**
 * Base of the client's own message-only exceptions (MessageErrorOne to Seven, NamedStringA/B,
 * MessageWrapperException); checked, so a caller names each case it throws or catches.
 */
public class LiteException extends Exception {
    public LiteException(String message) {
        super(message);
    }
}
