/*
 * Builds one calendar cell for each Date in the list given to the constructor. Each cell shows the
 * day of the month, coloured by whether that date is in the same month and year as currentDate. A
 * mark is shown when any EventObjects date falls on the same calendar day. Views are reused
 * through convertView, so every call sets both the colour and the mark from scratch.
 */
package com.jalmetec.easynote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalmetec.easynote.R;
import com.jalmetec.easynote.model.EventObjects;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The calendar's day cells: the day number, greyed for days outside the month on display, and a
 * mark under a day that has a reminder.
 */
public class GridAdapter extends ArrayAdapter<Date> {

    private LayoutInflater inflater;

    private Calendar currentDate;

    private List<EventObjects> allEvents;

    public GridAdapter(Context context, List<Date> monthlyDates, Calendar currentDate, List<EventObjects> allEvents) {
        super(context, R.layout.single_cell_layout, monthlyDates);
        this.currentDate = currentDate;
        this.allEvents = allEvents;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Calendar day = Calendar.getInstance();
        day.setTime(getItem(position));
        View view = convertView != null ? convertView : inflater.inflate(R.layout.single_cell_layout, parent, false);
        TextView dayNumber = view.findViewById(R.id.calendar_date_id);
        dayNumber.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        // The year is compared as well as the month. When March 2024 is on display, a cell for 31
        // March 2023 shares the month but not the year and is greyed.
        boolean inMonth = day.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)
                && day.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR);
        dayNumber.setTextColor(getContext().getResources().getColor(inMonth ? R.color.textColor : R.color.outsideMonth));
        View mark = view.findViewById(R.id.event_id);
        // The mark is hidden first because a recycled view may still show the mark from the day it
        // last held.
        mark.setVisibility(View.INVISIBLE);
        Calendar eventDay = Calendar.getInstance();
        // Every cell scans the whole event list, and a match does not stop the loop. Year plus
        // day-of-year ignores the time of day, so an event at 18:00 on the 5th marks the cell
        // dated the 5th.
        for (EventObjects event : allEvents) {
            eventDay.setTime(event.getDate());
            if (eventDay.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && eventDay.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                mark.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
