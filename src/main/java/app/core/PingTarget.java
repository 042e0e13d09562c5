/*
 * Immutable holder for a single URL string, set once in the constructor.
 */
package app.core;

public final class PingTarget {
    public final String url;

    public PingTarget(String url) {
        this.url = url;
    }
}
