/*
 * Reads media row fields from a Cursor by column name, looking up each column index again on every
 * call. Orientation is not read from the cursor at all: getDefaultOrientation returns -1 for every
 * row.
 */
package app.core;

import android.database.Cursor;

public final class MediaStoreColumnReader implements MediaColumnReader {
    @Override
    public final long getDateAdded(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex("date_added"));
    }

    @Override
    public final String getFilePath(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("_data"));
    }

    @Override
    public final int getDefaultOrientation(Cursor cursor) {
        return -1;
    }

    @Override
    public final long getSize(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex("_size"));
    }

    @Override
    public final int getId(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("_id"));
    }
}
