/*
 * Shows a month calendar as a grid of 42 day cells with previous and next arrows, and lets a
 * tapped day start a new text note or checklist. The two-argument constructor inflates the layout,
 * builds the grid for the current month and wires the listeners. Each arrow shifts the shared cal
 * field by one month and rebuilds the grid. setUpCalendarAdapter reloads future events from
 * DatabaseQuery on every rebuild and hands them, with the day list, to GridAdapter.
 */
package com.jalmetec.easynote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.easynote.adapter.GridAdapter;
import com.jalmetec.easynote.database.DatabaseQuery;
import com.jalmetec.easynote.model.EventObjects;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomCalendarView extends LinearLayout {
    private static final String TAG = CustomCalendarView.class.getSimpleName();

    /**
     * Six weeks of seven days, which is enough for any month: a 31-day month whose first day falls
     * in the last column needs 6 + 31 = 37 cells.
     */
    private final static int MAX_CALENDAR_COLUMN = 42;

    private String date = "";

    private int month, year;

    /**
     * Header text uses the full English month name and a four-digit year.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);

    private Context context;

    private ImageView previousButton, nextButton;

    private TextView currentDate;

    private GridView calendarGridView;

    private Button addEventButton;

    /**
     * The month being shown. The arrows change it and the grid is rebuilt from it.
     */
    private Calendar cal = Calendar.getInstance(Locale.ENGLISH);

    private List<Date> dayValueInCells;

    private GridAdapter mAdapter;
    private DatabaseQuery mQuery;


    public CustomCalendarView(Context context) {
        super(context);
    }

    /**
     * Only this constructor, which is used when the view is inflated from XML, builds the layout
     * and listeners. The other two leave every view field null.
     */
    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initializeUILayout();
        setUpCalendarAdapter();
        setPreviousButtonClickEvent();
        setNextButtonClickEvent();
        setGridCellClickEvents();
        setAddEventButton();
        Log.d(TAG, "I need to call this method");
    }

    public CustomCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initializeUILayout() {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_calendar_view,
                this);
        previousButton = view.findViewById(R.id.previous_month);
        nextButton = view.findViewById(R.id.next_month);
        currentDate = view.findViewById(R.id.display_current_date);
        addEventButton = view.findViewById(R.id.add_calendar_event);
        calendarGridView = view.findViewById(R.id.calendar_grid);
    }

    private void setAddEventButton() {
        addEventButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setGridCellClickEvents() {
        calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Date.toString of the tapped cell is kept in date and passed unchanged as the
                // datetime extra to whichever editor is chosen.
                date= dayValueInCells.get(position).toString();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Choose one...");
                builder.setMessage("\t1. Text\n\t2. CheckList");
                builder.setPositiveButton("Text", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        context.startActivity(new Intent(context,CreateNewTextActivity.class).putExtra("datetime",date));
                    }
                })
                        .setNegativeButton("CheckList", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                context.startActivity(new Intent(context,CreateNewCheckListActivity.class).putExtra("datetime",date));
                            }
                        });

                builder.show();
            }
        });
    }

    private void setNextButtonClickEvent() {
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add rolls the year over, so moving forward from December shows January
                // of the next year.
                cal.add(Calendar.MONTH, 1);
                setUpCalendarAdapter();
            }
        });
    }

    private void setPreviousButtonClickEvent() {
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cal.add(Calendar.MONTH, -1);
                setUpCalendarAdapter();
            }
        });
    }

    /**
     * Builds the grid's days: the list starts on the first column's day before the 1st and holds
     * 42 consecutive dates.
     */
    private void setUpCalendarAdapter() {
        dayValueInCells = new ArrayList<>();
        mQuery = new DatabaseQuery(context);
        List<EventObjects> mEventList = mQuery.getAllFutureEvents();

        // Clone so that stepping through the days does not move cal, which still names the
        // displayed month for the header and the adapter.
        Calendar mCal = (Calendar) cal.clone();
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday. A month starting on a Wednesday (4) therefore backs
        // up 3 days, so the grid starts on the Sunday before.
        int firstDayOfTheMonth = mCal.get(Calendar.DAY_OF_WEEK) - 1;
        mCal.add(Calendar.DAY_OF_MONTH, -firstDayOfTheMonth);
        while (dayValueInCells.size() < MAX_CALENDAR_COLUMN) {
            dayValueInCells.add(mCal.getTime());
            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        Log.d(TAG, "Number of date " + dayValueInCells.size());
        String sDate = formatter.format(cal.getTime());
        currentDate.setText(sDate);
        mAdapter = new GridAdapter(context, dayValueInCells, cal,mEventList);
        calendarGridView.setAdapter(mAdapter);
    }
}
