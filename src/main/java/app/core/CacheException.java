/*
 * Checked exception that carries a message and, optionally, an underlying cause.
 */
package app.core;

public final class CacheException extends Exception {
    public CacheException(String str) {
        super(str);
    }

    public CacheException(String str, Throwable th) {
        super(str, th);
    }
}
