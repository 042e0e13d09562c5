/*
 * Unchecked SecurityException, built with or without a detail message.
 */
package app.core;

public final class SecurityViolationAlt extends SecurityException {

    public SecurityViolationAlt() {
        super();
    }

    public SecurityViolationAlt(String details) {
        super(details);
    }
}
