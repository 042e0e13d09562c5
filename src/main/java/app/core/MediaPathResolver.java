package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Finds the file behind a MediaStore content URI.
 */
public final class MediaPathResolver {
    /**
     * The file path behind uri: a file URI's own path, or the path of the MediaStore row at a
     * content URI; null for a null uri, a missing row or a row without a path.
     */
    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(uri, new String[] {"_data"}, null, null, null);
        } catch (RuntimeException e) {
            return null;
        }
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * A file URI for a new JPEG in the shared pictures directory, named by the current time; null
     * when shared storage is not to be used.
     */
    public static Uri getStorageUri(Context context, boolean external) {
        if (!external) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }
}
