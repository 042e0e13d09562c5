/*
 * Reads and deletes stored app updates in the "app_updates" SQLite table as id and data-blob rows.
 * Both methods open the writable database on first use and keep it in a field for later calls.
 * loadAll returns every row, and deleteUpdate removes a single row by id.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class UpdatesStore {
    public SQLiteDatabase database;
    public final Context context;

    public UpdatesStore(Context context) {
        this.context = context;
    }

    public final List<Pair<Long, byte[]>> loadAll() {
        if (this.database == null) {
            this.database = new UpdatesDatabaseHelper(this.context).getWritableDatabase();
        }
        List<Pair<Long, byte[]>> updates = new ArrayList<>();
        Cursor cursor = null;
        try {
            // All columns are fetched with no filter or order, so the rows come back in whatever
            // order SQLite returns them.
            cursor = this.database.query("app_updates", null, null, null, null, null, null);
            int idIndex = cursor.getColumnIndex("id");
            int dataIndex = cursor.getColumnIndex("data");
            while (cursor.moveToNext()) {
                updates.add(new Pair(Long.valueOf(cursor.getLong(idIndex)), cursor.getBlob(dataIndex)));
            }
        } catch (Throwable e) {
            // The cursor may still be null if the query itself threw, so it is closed only when it
            // exists and then the error is rethrown.
            if (cursor != null) {
                cursor.close();
            }
            throw e;
        }
        // The cursor is closed on the success path here, and the catch block above covers the
        // failure path.
        cursor.close();
        return updates;
    }

    public final void deleteUpdate(long id) {
        if (this.database == null) {
            this.database = new UpdatesDatabaseHelper(this.context).getWritableDatabase();
        }
        SQLiteDatabase db = this.database;
        String[] whereArgs = new String[]{String.valueOf(id)};
        // The id is passed as a bound argument rather than joined into the SQL; an id that matches
        // no row deletes nothing.
        db.delete("app_updates", "id = ?", whereArgs);
    }
}
