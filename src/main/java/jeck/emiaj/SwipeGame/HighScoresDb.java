package jeck.emiaj.SwipeGame;

import android.database.sqlite.SQLiteDatabase;

/**
 * The table behind HighScoresContentProvider: one row per score, with the player's name.
 */
public class HighScoresDb
{
    public static void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE HighScoresTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, score INTEGER)");
    }

    // Version 1 is the only schema so far; a newer one starts from an empty table.
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS HighScoresTable");
        onCreate(db);
    }
}
