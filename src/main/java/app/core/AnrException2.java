/*
 * Checked exception that carries a message and an underlying cause.
 */
package app.core;

public final class AnrException2 extends Exception {
    public AnrException2(String message, Throwable cause) {
        super(message, cause);
    }
}
