/*
 * Mutable holder for a URI's path, scheme and authority, all null until set.
 */
package app.core;

public final class UriParts {

    public String path;
    public String scheme;
    public String authority;

    public UriParts() {}
}
