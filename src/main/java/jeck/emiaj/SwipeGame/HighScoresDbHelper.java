/*
 * Opens the database file named HighScores at schema version 1 and leaves table creation and
 * migration to the static methods of HighScoresDb.
 */
package jeck.emiaj.SwipeGame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HighScoresDbHelper extends SQLiteOpenHelper 
{
    private static final String DATABASE_NAME = "HighScores";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new versions the
     * next time the database opens.
     */
    private static final int DATABASE_VERSION = 1;

    HighScoresDbHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) 
    {
        // Called only when the database file is first created.
        HighScoresDb.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        HighScoresDb.onUpgrade(db, oldVersion, newVersion);
    }
}
