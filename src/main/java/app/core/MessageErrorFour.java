package app.core;

/**
 * Message-only LiteException subtype that can be caught on its own.
 */
public final class MessageErrorFour extends LiteException {
    public MessageErrorFour(String message) {
        super(message);
    }
}
