/*
 * Unchecked exception that carries only a message, with no cause.
 */
package app.core;

public final class AnrRuntimeException extends RuntimeException {
    public AnrRuntimeException(String message) {
        super(message);
    }
}
