/*
 * Unchecked exception with no message, fields or constructors of its own.
 */
package app.core;

public final class DetectorAbortException extends RuntimeException {
}
