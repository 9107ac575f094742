/*
 * Wraps a DBHelper and opens one SQLiteDatabase handle in its constructor, so the tables exist
 * before callers use getDbConnection and later closeDbConnection.
 */
package com.jalmetec.easynote.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseObject {

    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public DatabaseObject(Context context) {
        dbHelper = new DBHelper(context);
        dbHelper.getWritableDatabase();
        // The writable call above has already opened the connection, so this returns that same
        // handle.
        db = dbHelper.getReadableDatabase();
    }

    // Get Database Connection
    public SQLiteDatabase getDbConnection() {
        return db;
    }

    // Close Database Connection
    public void closeDbConnection() {
        if (db != null)
            db.close();
    }

}
