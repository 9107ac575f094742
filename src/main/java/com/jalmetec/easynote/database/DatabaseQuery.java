package com.jalmetec.easynote.database;

import android.content.Context;
import android.database.Cursor;

import com.jalmetec.easynote.model.EventObjects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads the reminder table for the calendar.
 */
public class DatabaseQuery extends DatabaseObject {

    public DatabaseQuery(Context context) {
        super(context);
    }

    /**
     * Reminders dated today or later. Dates are stored as yyyy/MM/dd text, which sorts in date
     * order, so the comparison is made on the text.
     */
    public List<EventObjects> getAllFutureEvents() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        List<EventObjects> events = new ArrayList<>();
        Cursor cursor = getDbConnection().rawQuery("SELECT " + DBHelper.KEY_REMINDER_REMINDER
                + " FROM reminder WHERE " + DBHelper.KEY_REMINDER_REMINDER + " >= ?",
                new String[]{dateFormat.format(new Date())});
        while (cursor.moveToNext()) {
            try {
                events.add(new EventObjects(dateFormat.parse(cursor.getString(0))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return events;
    }
}
