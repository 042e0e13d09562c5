package app.core;

/**
 * Has no state. Instances differ only by identity.
 */
public final class Token {
}
