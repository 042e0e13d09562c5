package app.core;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

/**
 * Produces a redacted copy of a URI. When both scheme and authority are present, the path becomes
 * a fixed marker and every query value is replaced while the parameter names are kept.
 */
public final class UriSanitizer {
    public static SanitizedUri sanitize(Uri uri) {
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        // Without a scheme or authority, the path and query are returned unchanged.
        if (scheme == null || authority == null) {
            UriParts parts = new UriParts();
            parts.path = uri.getPath();
            parts.scheme = scheme;
            parts.authority = authority;
            String query = uri.getQuery();
            return new SanitizedUri(parts.scheme, parts.authority, parts.path, query);
        }

        String path = null;
        if (!TextUtils.isEmpty(uri.getPath())) {
            // Any non-empty path collapses to the single marker, and an empty path stays null.
            path = "/--sanitized--";
        }
        String query = null;
        String rawQuery = uri.getQuery();
        if (!TextUtils.isEmpty(rawQuery)) {
            Set<String> queryParamNames = null;
            // If the parameter names cannot be listed, the query is left null.
            try {
                queryParamNames = uri.getQueryParameterNames();
            } catch (UnsupportedOperationException e) {
            }
            if (queryParamNames != null && !queryParamNames.isEmpty()) {
                StringBuilder queryString = new StringBuilder();
                // For example, x=1&y=2&x=3 becomes x=--sanitized--&y=--sanitized--, because the
                // name set holds each name only once.
                for (String paramName : queryParamNames) {
                    if (queryString.length() > 0) {
                        queryString.append('&');
                    }
                    queryString.append(paramName);
                    queryString.append("=--sanitized--");
                }
                query = queryString.toString();
            }
        }
        return new SanitizedUri(scheme, authority, path, query);
    }
}
