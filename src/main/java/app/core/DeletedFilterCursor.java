package app.core;

import android.database.Cursor;

import java.io.Closeable;
import java.util.NoSuchElementException;

public final class DeletedFilterCursor extends ReadOnlyIterator implements Closeable {
    public final Cursor cursor;
    /** Whether the current row was handed out by next, so the cursor moves on before the next look. */
    private boolean consumed;

    public DeletedFilterCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Advances past consecutive rows whose deleted column is nonzero, stopping at the first live
     * row or past the last; throws if the column is missing.
     */
    public static void skipDeletedRows(DeletedFilterCursor deletedFilterCursor) {
        boolean skippedRow;
        do {
            skippedRow = false;
            if (!deletedFilterCursor.cursor.isAfterLast()) {
                Cursor cursor = deletedFilterCursor.cursor;
                boolean isDeleted = cursor.getInt(cursor.getColumnIndexOrThrow("deleted")) != 0;
                if (isDeleted) {
                    deletedFilterCursor.cursor.moveToNext();
                }
                skippedRow = isDeleted;
            }
        } while (skippedRow);
    }

    @Override
    public final void close() {
        this.cursor.close();
    }

    /** Whether a live row is left; the cursor starts before its first row. */
    @Override
    public final boolean hasNext() {
        if (consumed || cursor.isBeforeFirst()) {
            cursor.moveToNext();
            consumed = false;
        }
        skipDeletedRows(this);
        return !cursor.isAfterLast();
    }

    /** The cursor, positioned on the next live row. */
    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        consumed = true;
        return cursor;
    }
}
