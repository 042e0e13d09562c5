package app.core;

/**
 * LiteException subtype carrying only a message, so callers can catch it separately.
 */
public final class MessageErrorFive extends LiteException {
    public MessageErrorFive(String message) {
        super(message);
    }
}
