package app.core;

/**
 * LiteException subtype holding a message, so handlers can match it by type.
 */
public final class MessageErrorTwo extends LiteException {
    public MessageErrorTwo(String message) {
        super(message);
    }
}
