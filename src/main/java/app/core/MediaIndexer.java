package app.core;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Tells the gallery about a newly saved image: a MediaStore entry (length -1, by its URI) is
 * announced as changed, a file (by its path and size) is handed to the media scanner.
 */
public final class MediaIndexer {
    public static void indexFile(Context context, long length, String location) {
        if (length < 0) {
            context.getContentResolver().notifyChange(Uri.parse(location), null);
        } else if (length > 0) {
            MediaScannerConnection.scanFile(context, new String[] {location}, new String[] {"image/jpeg"}, null);
        }
    }
}
