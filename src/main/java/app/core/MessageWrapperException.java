/*
 * Message-carrying exception in the LiteException hierarchy, built only with a message.
 */
package app.core;

public final class MessageWrapperException extends LiteException {

    public MessageWrapperException(String message) {
        super(message);
    }
}
