/*
 * Defines the SQLite database app_updates_db at schema version 1 with one table, app_updates,
 * mapping an integer id to a data blob.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UpdatesDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "app_updates_db";

    public UpdatesDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE app_updates (id INTEGER PRIMARY KEY, data BLOB)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it empty, so every stored update is lost.
        database.execSQL("DROP TABLE IF EXISTS app_updates");
        onCreate(database);
    }
}
