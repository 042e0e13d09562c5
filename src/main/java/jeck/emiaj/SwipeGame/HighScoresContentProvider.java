/*
 * Exposes the high-score table through a content URI, backed by a database helper created in
 * onCreate. Inserts write a row and notify observers of the given URI. Queries read the whole
 * table with the caller's projection, filter and sort. Delete and update report zero rows and
 * leave the table untouched, and getType gives no MIME type.
 */
package jeck.emiaj.SwipeGame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class HighScoresContentProvider extends ContentProvider 
{
    private HighScoresDbHelper dbHelper;

    private static final String AUTHORITY = "jeck.emiaj.SwipeGame" + ".contentprovider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/highscores");

    @Override
    public boolean onCreate() 
    {
        dbHelper = new HighScoresDbHelper(getContext());
        return false;
    }

    public String getType(Uri uri) 
    {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) 
    {
        SQLiteDatabase sqlDb = dbHelper.getWritableDatabase();
        long id = 0;
        // SQLiteDatabase.insert returns the new row id, or -1 if the row could not be written; a
        // row id of 5 yields the returned URI CONTENT_URI/5.
        id = sqlDb.insert("HighScoresTable", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.parse(CONTENT_URI + "/" + id);
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) 
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("HighScoresTable");

        // The incoming uri is not examined, and no grouping or having clause is applied; the
        // caller owns the returned cursor and must close it.
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        return cursor;

    }

    /**
     * Reports zero deleted rows without touching the table.
     */
    public int delete(Uri arg0, String arg1, String[] arg2) 
    {
        return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) 
    {
        return 0;
    }
}
