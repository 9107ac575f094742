package com.jalmetec.easynote;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the month calendar; CustomCalendarView does the work.
 */
public class CalendarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
    }
}
