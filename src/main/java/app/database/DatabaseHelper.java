/*
 * SQLiteOpenHelper for the history store. On first open, version 1 creates HistoryTable with an
 * autoincrement _id, the page title, the URL and a millisecond timestamp.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browsing history database: one table, HistoryTable(_id, title, url, timeInMilliSeconds),
 * read and pruned by HistoryActivity and HistoryAdapter.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The null factory selects the default cursor. The version given here decides whether
        // onUpgrade runs.
        super(context, "History.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE HistoryTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, timeInMilliSeconds INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
