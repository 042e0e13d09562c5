/*
 * Declares a checked exception that adds no members beyond those of Exception.
 */
package app.core;

public final class PingException extends Exception {
}
