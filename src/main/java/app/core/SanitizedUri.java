package app.core;

/**
 * A URI with its path and query values masked (UriSanitizer); toString puts the parts back
 * together, leaving out the null ones.
 */
public final class SanitizedUri {
    public final String scheme;
    public final String authority;
    public final String path;
    public final String query;

    public SanitizedUri(String scheme, String authority, String path, String query) {
        this.scheme = scheme;
        this.authority = authority;
        this.path = path;
        this.query = query;
    }

    @Override
    public String toString() {
        StringBuilder uri = new StringBuilder();
        if (scheme != null) {
            uri.append(scheme).append(':');
        }
        if (authority != null) {
            uri.append("//").append(authority);
        }
        if (path != null) {
            uri.append(path);
        }
        if (query != null) {
            uri.append('?').append(query);
        }
        return uri.toString();
    }
}
