package app.core;

/**
 * LiteException subclass with only a message, catchable apart from its siblings.
 */
public final class MessageErrorSeven extends LiteException {
    public MessageErrorSeven(String message) {
        super(message);
    }
}
