/*
 * Unchecked SecurityException, built with or without a message.
 */
package app.core;

public final class SecurityViolation extends SecurityException {

    public SecurityViolation(String msg) {
        super(msg);
    }

    public SecurityViolation() {
        super();
    }
}
