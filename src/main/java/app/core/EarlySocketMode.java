/*
 * Names the kinds of socket an early connection can use, with NOT_USED meaning none.
 */
package app.core;

public enum EarlySocketMode {
    NOT_USED,
    SIMPLE_SOCKET,
    FIZZ_SOCKET,
    EARLY_SSL_SOCKET,
}
