package app.core;

import android.database.Cursor;

/**
 * Reads the fields of a media row from a cursor positioned on it.
 */
public interface MediaColumnReader {
    long getDateAdded(Cursor cursor);

    String getFilePath(Cursor cursor);

    int getDefaultOrientation(Cursor cursor);

    long getSize(Cursor cursor);

    int getId(Cursor cursor);
}
