package app.core;

/**
 * Distinct LiteException type holding just a message for separate catching.
 */
public final class MessageErrorOne extends LiteException {
    public MessageErrorOne(String message) {
        super(message);
    }
}
