/*
 * Unchecked security exception signalling denied access, with or without a message.
 */
package app.core;

public final class AccessDeniedException extends SecurityException {

    public AccessDeniedException() {}

    public AccessDeniedException(String message) {
        super(message);
    }
}
