/*
 * Holds request entries in a Handler2 built with 10.
 */
package app.core;

public final class RequestCache {
    public final Handler2 entries = new Handler2(10);
}
