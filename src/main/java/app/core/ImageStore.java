package app.core;

import android.net.Uri;

/** Image ids in request URIs: the id is the URI's last path segment, a decimal number. */
public final class ImageStore {
    /** Throws NumberFormatException (or NullPointerException) when the URI names no numeric id. */
    public static long parseId(Uri uri) {
        return Long.parseLong(uri.getLastPathSegment());
    }
}
