/*
 * Stores notes in a local SQLite database through SQLiteOpenHelper, using three tables with the
 * same nine-column note layout (notes, recycle, archive) plus a four-column reminder table. The
 * insert methods copy an ItemList's fields into ContentValues and add a row to one of the note
 * tables. The read methods run SELECT * and rebuild each ItemList by column position 0 to 8, so
 * the column order in onCreate and the positional reads must stay in step. The insert and delete
 * methods close the database at the end of each call, and onUpgrade drops and rebuilds every
 * table.
 */
package com.jalmetec.easynote.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalmetec.easynote.model.ItemList;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper calls onCreate when the database file does not exist yet, and calls onUpgrade
 * when DATABASE_VERSION is higher than the version stored in the file.
 */
public class DBHelper extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "easynote.db";

    // Table names
    private static final String TABLE_NOTES = "notes";
    /**
     * Holds the rows that addRecycleData copies in; deleteSingleRecycleData and
     * deleteAllRecycleData remove them.
     */
    private static final String TABLE_RECYCLE = "recycle";
    /**
     * This table name is the same string as the KEY_ARCHIVE column name, but one is used as a
     * table and the other as a column, so they never clash in SQL.
     */
    private static final String TABLE_ARCHIVE = "archive";
    /**
     * Created in onCreate and dropped in onUpgrade, but no method in this class reads or writes
     * it.
     */
    private static final String TABLE_REMINDER = "reminder";

    // Notes Table Columns names
    public static final String KEY_ID = "id";
    /**
     * The note tables share these column strings, so the KEY_RECYCLE_ and KEY_ARCHIVE_ constants
     * below hold identical values.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_DATE_TIME = "datetime";
    public static final String KEY_MODIFIED_DATE = "modifydate";
    public static final String KEY_COLOR = "color";
    /**
     * The column that getTypeAllData filters on by exact match.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_ARCHIVE = "archive";
    public static final String KEY_LOCK = "lock";

    // Reminder Table Columns names
    public static final String KEY_REMINDER_ID = "id";
    /**
     * All three reminder value columns are TEXT.
     */
    public static final String KEY_REMINDER_MESSAGE = "message";
    public static final String KEY_REMINDER_REMINDER = "reminder";
    public static final String KEY_REMINDER_END = "end";

    // Recycle Table for Deleted Data
    public static final String KEY_RECYCLE_ID = "id";
    /**
     * These mirror the notes columns one for one, so the same ItemList can be passed to addData,
     * addRecycleData or addArchiveData.
     */
    public static final String KEY_RECYCLE_TITLE = "title";
    public static final String KEY_RECYCLE_CONTENT = "content";
    public static final String KEY_RECYCLE_DATE_TIME = "datetime";
    public static final String KEY_RECYCLE_MODIFIED_DATE = "modifydate";
    public static final String KEY_RECYCLE_COLOR = "color";
    public static final String KEY_RECYCLE_TYPE = "type";
    public static final String KEY_RECYCLE_ARCHIVE = "archive";
    public static final String KEY_RECYCLE_LOCK = "lock";

    // Archive Table for Archived Data
    public static final String KEY_ARCHIVE_ID = "id";
    /**
     * These mirror the notes columns as well, so the positional reads in getAllArchiveData match
     * getAllData.
     */
    public static final String KEY_ARCHIVE_TITLE = "title";
    public static final String KEY_ARCHIVE_CONTENT = "content";
    public static final String KEY_ARCHIVE_DATE_TIME = "datetime";
    public static final String KEY_ARCHIVE_MODIFIED_DATE = "modifydate";
    public static final String KEY_ARCHIVE_COLOR = "color";
    public static final String KEY_ARCHIVE_TYPE = "type";
    public static final String KEY_ARCHIVE_ARCHIVE = "archive";
    public static final String KEY_ARCHIVE_LOCK = "lock";


    /**
     * The constructor only records the name and version. The file is opened, created or upgraded
     * on the first getWritableDatabase or getReadableDatabase call.
     */
    public DBHelper(Context context) {
        // A null cursor factory makes queries return the default Cursor type.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The order of columns here sets the indexes that readers use: id is 0, title 1, content
        // 2, and so on up to lock at 8. With AUTOINCREMENT, SQLite does not reuse the ids of
        // deleted rows.
        String CREATE_NOTES_TABLE = "CREATE TABLE " + TABLE_NOTES + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_TITLE + " TEXT,"
                + KEY_CONTENT + " TEXT,"
                + KEY_DATE_TIME + " DATE,"
                + KEY_MODIFIED_DATE + " DATE,"
                + KEY_COLOR + " TEXT,"
                + KEY_TYPE + " TEXT,"
                + KEY_ARCHIVE + " TEXT,"
                + KEY_LOCK + " TEXT" + ")";

        // Creating Recycle Table
        String CREATE_RECYCLE_TABLE = "CREATE TABLE " + TABLE_RECYCLE + "("
                + KEY_RECYCLE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_RECYCLE_TITLE + " TEXT,"
                + KEY_RECYCLE_CONTENT + " TEXT,"
                + KEY_RECYCLE_DATE_TIME + " DATE,"
                + KEY_RECYCLE_MODIFIED_DATE + " DATE,"
                + KEY_RECYCLE_COLOR + " TEXT,"
                + KEY_RECYCLE_TYPE + " TEXT,"
                + KEY_RECYCLE_ARCHIVE + " TEXT,"
                + KEY_RECYCLE_LOCK + " TEXT" + ")";

        // Creating Archive Table
        String CREATE_ARCHIVE_TABLE = "CREATE TABLE " + TABLE_ARCHIVE + "("
                + KEY_ARCHIVE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_ARCHIVE_TITLE + " TEXT,"
                + KEY_ARCHIVE_CONTENT + " TEXT,"
                + KEY_ARCHIVE_DATE_TIME + " DATE,"
                + KEY_ARCHIVE_MODIFIED_DATE + " DATE,"
                + KEY_ARCHIVE_COLOR + " TEXT,"
                + KEY_ARCHIVE_TYPE + " TEXT,"
                + KEY_ARCHIVE_ARCHIVE + " TEXT,"
                + KEY_ARCHIVE_LOCK + " TEXT" + ")";

        // The reminder table has only four columns, so the nine-column readers do not apply to it.
        String CREATE_REMINDER_TABLE = "CREATE TABLE " + TABLE_REMINDER + "("
                + KEY_REMINDER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_REMINDER_MESSAGE + " TEXT,"
                + KEY_REMINDER_REMINDER + " TEXT,"
                + KEY_REMINDER_END + " TEXT" + ")";

        // The four tables are created one after another on the same connection when the file is
        // first made.
        db.execSQL(CREATE_NOTES_TABLE);
        db.execSQL(CREATE_RECYCLE_TABLE);
        db.execSQL(CREATE_ARCHIVE_TABLE);
        db.execSQL(CREATE_REMINDER_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES);
        // Every version change drops all tables, so notes, recycled items, archived items and
        // reminders are all lost before onCreate rebuilds empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECYCLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ARCHIVE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDER);

        // Create tables again
        onCreate(db);
    }

    // Adding new data  | Notes
    public void addData(ItemList itemList) {
        // On the first call this opens the file and runs onCreate or onUpgrade if they are needed.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // No id is put here, so AUTOINCREMENT gives the new row the next id.
        values.put(KEY_TITLE, itemList.getItemTitle());
        values.put(KEY_CONTENT, itemList.getItemContent());
        values.put(KEY_DATE_TIME, itemList.getItemDateTime());
        values.put(KEY_MODIFIED_DATE, itemList.getItemModifyDate());
        values.put(KEY_COLOR, itemList.getItemColor());
        values.put(KEY_TYPE, itemList.getItemType());
        values.put(KEY_ARCHIVE, itemList.getItemArchive());
        values.put(KEY_LOCK, itemList.getItemLock());


        // Inserting Row
        db.insert(TABLE_NOTES, null, values);
        // Closing here means the next call on this helper opens the connection again.
        db.close(); // Closing database connection
    }

    // Adding new data  | Recycle
    public void addRecycleData(ItemList itemList) {
        // The recycled row gets a new id in the recycle table. For example, note 7 may become
        // recycle row 1, so its notes id is not kept.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_RECYCLE_TITLE, itemList.getItemTitle());
        values.put(KEY_RECYCLE_CONTENT, itemList.getItemContent());
        values.put(KEY_RECYCLE_DATE_TIME, itemList.getItemDateTime());
        values.put(KEY_RECYCLE_MODIFIED_DATE, itemList.getItemModifyDate());
        values.put(KEY_RECYCLE_COLOR, itemList.getItemColor());
        values.put(KEY_RECYCLE_TYPE, itemList.getItemType());
        values.put(KEY_RECYCLE_ARCHIVE, itemList.getItemArchive());
        values.put(KEY_RECYCLE_LOCK, itemList.getItemLock());


        // Inserting Row
        db.insert(TABLE_RECYCLE, null, values);
        db.close(); // Closing database connection
    }

    // Adding new data  | Archive
    public void addArchiveData(ItemList itemList) {
        // As with recycling, the archived row gets a fresh id in the archive table, not the id it
        // had in notes.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ARCHIVE_TITLE, itemList.getItemTitle());
        values.put(KEY_ARCHIVE_CONTENT, itemList.getItemContent());
        values.put(KEY_ARCHIVE_DATE_TIME, itemList.getItemDateTime());
        values.put(KEY_ARCHIVE_MODIFIED_DATE, itemList.getItemModifyDate());
        values.put(KEY_ARCHIVE_COLOR, itemList.getItemColor());
        values.put(KEY_ARCHIVE_TYPE, itemList.getItemType());
        values.put(KEY_ARCHIVE_ARCHIVE, itemList.getItemArchive());
        values.put(KEY_ARCHIVE_LOCK, itemList.getItemLock());


        // Inserting Row
        db.insert(TABLE_ARCHIVE, null, values);
        db.close(); // Closing database connection
    }

    // Get all data
    public ArrayList<ItemList> getAllData() {
        // If the table has no rows, this list is returned empty.
        ArrayList<ItemList> data = new ArrayList<ItemList>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NOTES;

        // The null selection arguments match a query that has no ? placeholders.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst has already placed the cursor on row one, so do-while reads that row
            // before moving. If moveToFirst returns false, the loop is skipped.
            do {
                ItemList mItemList = new ItemList();
                // Ids are read as strings, and updateData and deleteSingleData pass them back the
                // same way as bind arguments.
                mItemList.setItemID(cursor.getString(0));
                mItemList.setItemTitle(cursor.getString(1));
                mItemList.setItemContent(cursor.getString(2));
                mItemList.setItemDateTime(cursor.getString(3));
                mItemList.setItemModifyDate(cursor.getString(4));
                mItemList.setItemColor(cursor.getString(5));
                mItemList.setItemType(cursor.getString(6));
                mItemList.setItemArchive(cursor.getString(7));
                mItemList.setItemLock(cursor.getString(8));

                // Adding item to list
                data.add(mItemList);
                // This logs the whole list built so far on each row, so three rows log lists of
                // one, two and then three items.
                Log.e("ArrayLIST===", String.valueOf(data));

            } while (cursor.moveToNext());
        }
        // The cursor is closed before returning, so the caller gets only plain ItemList objects.
        cursor.close();

        return data;
    }

    // Get all Recycle data
    public ArrayList<ItemList> getAllRecycleData() {
        // This reads the recycle table by the same column positions 0 to 8 as getAllData.
        ArrayList<ItemList> recycle_data = new ArrayList<ItemList>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_RECYCLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemList mItemList = new ItemList();
                // Index 0 here is the recycle table's own id, and deleteSingleRecycleData expects
                // this id.
                mItemList.setItemID(cursor.getString(0));
                mItemList.setItemTitle(cursor.getString(1));
                mItemList.setItemContent(cursor.getString(2));
                mItemList.setItemDateTime(cursor.getString(3));
                mItemList.setItemModifyDate(cursor.getString(4));
                mItemList.setItemColor(cursor.getString(5));
                mItemList.setItemType(cursor.getString(6));
                mItemList.setItemArchive(cursor.getString(7));
                mItemList.setItemLock(cursor.getString(8));

                // Adding item to list
                recycle_data.add(mItemList);
                Log.e("ArrayLIST===", String.valueOf(recycle_data));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return recycle_data;
    }

    // Get all Archive data
    public ArrayList<ItemList> getAllArchiveData() {
        // This reads the archive table by the same positions 0 to 8.
        ArrayList<ItemList> archive_data = new ArrayList<ItemList>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ARCHIVE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemList mItemList = new ItemList();
                mItemList.setItemID(cursor.getString(0));
                mItemList.setItemTitle(cursor.getString(1));
                mItemList.setItemContent(cursor.getString(2));
                mItemList.setItemDateTime(cursor.getString(3));
                mItemList.setItemModifyDate(cursor.getString(4));
                mItemList.setItemColor(cursor.getString(5));
                mItemList.setItemType(cursor.getString(6));
                mItemList.setItemArchive(cursor.getString(7));
                mItemList.setItemLock(cursor.getString(8));

                // Adding item to list
                archive_data.add(mItemList);
                Log.e("ArrayLIST===", String.valueOf(archive_data));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return archive_data;
    }

    // Getting data base count
    public int getDataCount() {
        // The count is the number of rows in notes from a full SELECT. For example, five saved
        // notes give 5.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NOTES, null);

        // Read the count before the cursor is closed
        int count = cursor.getCount();
        // getCount is read before close, because a closed cursor cannot report its size.
        cursor.close();

        // return count
        return count;
    }

    // Update data
    public int updateData(ItemList itemList) {
        // Returns how many rows update changed: 1 when a note with this id exists and 0 when none
        // does.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is written back with the same value the WHERE clause matches, so the row keeps
        // its id.
        values.put(KEY_ID, itemList.getItemID());
        values.put(KEY_TITLE, itemList.getItemTitle());
        values.put(KEY_CONTENT, itemList.getItemContent());
        values.put(KEY_DATE_TIME, itemList.getItemDateTime());
        values.put(KEY_MODIFIED_DATE, itemList.getItemModifyDate());
        values.put(KEY_COLOR, itemList.getItemColor());
        values.put(KEY_TYPE, itemList.getItemType());
        values.put(KEY_ARCHIVE, itemList.getItemArchive());
        values.put(KEY_LOCK, itemList.getItemLock());


        // updating row
        return db.update(TABLE_NOTES, values, KEY_ID + "=?", new String[]{String.valueOf(itemList.getItemID())});
    }

    // Delete Single data
    public void deleteSingleData(String item_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Because item_id is a String, String.valueOf returns it unchanged. A null becomes the
        // text "null", which matches no id.
        db.delete(TABLE_NOTES, KEY_ID + "=?", new String[]{String.valueOf(item_id)});
        db.close();
    }

    // Delete Single Recycle data
    public void deleteSingleRecycleData(String item_id) {
        // This needs the recycle table's own id from getAllRecycleData, not the id the note had in
        // the notes table.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RECYCLE, KEY_RECYCLE_ID + "=?", new String[]{String.valueOf(item_id)});
        db.close();
    }

    // Delete All Recycle data
    public void deleteAllRecycleData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // With no WHERE clause, every recycle row is removed. The AUTOINCREMENT counter is not
        // reset, so later recycled rows keep counting up from the old highest id.
        db.execSQL("delete from " + TABLE_RECYCLE);
        db.close();
    }

    // Get all notes of the given type
    public ArrayList<ItemList> getTypeAllData(String type) {
        // Returns only the notes whose type equals the argument, read in the same column layout as
        // getAllData.
        ArrayList<ItemList> data = new ArrayList<ItemList>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NOTES + " WHERE " + KEY_TYPE + "=?";

        SQLiteDatabase db = this.getWritableDatabase();
        // The type is passed as a bind argument. Rows with a NULL type never match "=?", and a
        // null argument becomes the text "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemList mItemList = new ItemList();
                mItemList.setItemID(cursor.getString(0));
                mItemList.setItemTitle(cursor.getString(1));
                mItemList.setItemContent(cursor.getString(2));
                mItemList.setItemDateTime(cursor.getString(3));
                mItemList.setItemModifyDate(cursor.getString(4));
                mItemList.setItemColor(cursor.getString(5));
                mItemList.setItemType(cursor.getString(6));
                mItemList.setItemArchive(cursor.getString(7));
                mItemList.setItemLock(cursor.getString(8));

                // Adding item to list
                data.add(mItemList);
                Log.e("ArrayLIST===", String.valueOf(data));

            } while (cursor.moveToNext());
        }
        // The cursor is closed before returning the filtered list.
        cursor.close();

        return data;
    }
}
