/*
 * Unchecked security exception for a missing permission, optionally with a message.
 */
package app.core;

public final class PermissionDeniedException extends SecurityException {

    public PermissionDeniedException() {}

    public PermissionDeniedException(String message) {
        super(message);
    }
}
