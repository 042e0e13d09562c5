package app.core;

/**
 * Separate LiteException type carrying a message, catchable on its own.
 */
public final class MessageErrorSix extends LiteException {
    public MessageErrorSix(String message) {
        super(message);
    }
}
