/*
 * Empty class with no fields or methods; RequestKey stores one.
 */
package app.core;

public final class SentinelToken {
}
