/*
 * Opens or creates download.db at schema version 1 through SQLiteOpenHelper, which calls onCreate
 * only when the file has no schema yet.
 */
package download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of download threads: table thread_info, one row per thread.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No primary key or unique constraint, so inserting the same id twice keeps both rows.
        db.execSQL("CREATE TABLE thread_info (id TEXT, base_url TEXT, start INTEGER, end INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
