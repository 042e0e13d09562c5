/*
 * Wraps a database cursor and can advance it past rows flagged as deleted; closing the wrapper
 * closes the wrapped cursor.
 */
package app.core;

import android.database.Cursor;

import java.io.Closeable;

public final class DeletedFilterCursor extends BaseMergeIterator implements Closeable {
    public final Cursor cursor;

    public DeletedFilterCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Moves forward until the cursor is past the last row or on a row whose deleted column is
     * zero. For example, with deleted values 1, 1, 0 it moves twice and stops on the third row. It
     * never leaves a non-deleted row, so call it after each move. getColumnIndexOrThrow throws if
     * there is no deleted column.
     */
    public static void skipDeletedRows(DeletedFilterCursor deletedFilterCursor) {
        boolean z;
        do {
            z = false;
            if (!deletedFilterCursor.cursor.isAfterLast()) {
                Cursor cursor = deletedFilterCursor.cursor;
                boolean z2 = cursor.getInt(cursor.getColumnIndexOrThrow("deleted")) != 0;
                if (z2) {
                    deletedFilterCursor.cursor.moveToNext();
                }
                z = z2;
            }
        } while (z);
    }

    @Override
    public final void close() {
        this.cursor.close();
    }
}
