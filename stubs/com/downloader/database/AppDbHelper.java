// Stand-in for PRDownloader's com.downloader.database.AppDbHelper (the library is not served
// here): keeps the started downloads in a small SQLite table.
package com.downloader.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AppDbHelper extends SQLiteOpenHelper implements DbHelper {
    private static final String TABLE = "prdownloader";

    public AppDbHelper(Context context) {
        super(context, "prdownloader.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table keeps only the id, url, dir_path, file_name and last_modified_at columns,
        // whereas PRDownloader's own table also stores the ETag and the total and downloaded byte
        // counts it needs to resume a download.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT, dir_path TEXT, file_name TEXT, last_modified_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void insert(DownloadModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.id);
        values.put("url", model.url);
        values.put("dir_path", model.dirPath);
        values.put("file_name", model.fileName);
        values.put("last_modified_at", model.lastModifiedAt);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public synchronized void remove(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    @Override
    public synchronized List<DownloadModel> getUnwantedModels(int days) {
        long before = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        List<DownloadModel> models = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, "last_modified_at <= ?", new String[]{String.valueOf(before)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                models.add(new DownloadModel(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("url")),
                        cursor.getString(cursor.getColumnIndexOrThrow("dir_path")),
                        cursor.getString(cursor.getColumnIndexOrThrow("file_name")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("last_modified_at"))));
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
