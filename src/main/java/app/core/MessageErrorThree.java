package app.core;

/**
 * Message-only LiteException subtype distinguished from the others by type.
 */
public final class MessageErrorThree extends LiteException {
    public MessageErrorThree(String message) {
        super(message);
    }
}
