/*
 * Robolectric tests of the calendar screen, driven through CalendarActivity's views. They check
 * the month title and the 42-cell grid, moving back across the year's end, and tapping a day to
 * pick the text or checklist editor. They also check the reminder marks that GridAdapter draws
 * from rows in the reminder table. Helpers find a date's cell by comparing yyyy/MM/dd strings and
 * read a cell's mark from a freshly built view.
 */
package com.jalmetec.easynote;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private static String title(CalendarActivity calendar) {
        return ((TextView) calendar.findViewById(R.id.display_current_date)).getText().toString();
    }

    /**
     * Days are compared as formatted strings, so the time of day in the cell's Date or the
     * Calendar does not matter. Returns -1 when the day is not among the cells.
     */
    private static int position(GridView grid, Calendar day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (format.format((Date) grid.getAdapter().getItem(i)).equals(format.format(day.getTime()))) {
                return i;
            }
        }
        return -1;
    }

    private static boolean marked(GridView grid, int position) {
        // A null convertView makes the adapter inflate a new cell, so no state left from another
        // position can affect the result.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.event_id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheCurrentMonthAndMovesAcrossTheYearsEnd() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        SimpleDateFormat monthTitle = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
        Calendar now = Calendar.getInstance();
        assertEquals(monthTitle.format(now.getTime()), title(calendar));

        GridView grid = calendar.findViewById(R.id.calendar_grid);
        ListAdapter cells = grid.getAdapter();
        // The grid holds six weeks (6 × 7 = 42 cells) and starts on a Sunday, so the 1st of the
        // month always lands in one of the first seven cells.
        assertEquals(42, cells.getCount());
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar start = Calendar.getInstance();
        start.setTime((Date) cells.getItem(0));
        assertEquals(Calendar.SUNDAY, start.get(Calendar.DAY_OF_WEEK));
        int lead = position(grid, first);
        assertTrue(lead >= 0 && lead < 7);
        TextView inMonth = cells.getView(lead, null, grid).findViewById(R.id.calendar_date_id);
        // Cell 41 always lies after the month. The 1st is at index 6 or lower, and a month has at
        // most 31 days, so the month ends by index 36 at the latest.
        TextView after = cells.getView(41, null, grid).findViewById(R.id.calendar_date_id);
        assertEquals("1", inMonth.getText().toString());
        assertEquals(calendar.getResources().getColor(R.color.textColor), inMonth.getCurrentTextColor());
        assertEquals(calendar.getResources().getColor(R.color.outsideMonth), after.getCurrentTextColor());

        // From month m (0-based), m + 1 backward clicks reach December of last year. In March (m =
        // 2), three clicks go to February, then January, then December.
        for (int i = 0; i <= now.get(Calendar.MONTH); i++) {
            calendar.findViewById(R.id.previous_month).performClick();
        }
        assertEquals("December " + (now.get(Calendar.YEAR) - 1), title(calendar));
        // One forward click from December crosses back into January of the current year.
        calendar.findViewById(R.id.next_month).performClick();
        assertEquals("January " + now.get(Calendar.YEAR), title(calendar));
    }

    @Test
    public void tappingADayStartsATextNoteOrAChecklistForThatDay() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        GridView grid = calendar.findViewById(R.id.calendar_grid);
        // Cell 10 is in the grid's second week. Its Date.toString() form is the value each editor
        // is expected to receive as its "datetime" extra.
        String day = grid.getAdapter().getItem(10).toString();

        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
        Class<?>[] editors = {CreateNewTextActivity.class, CreateNewCheckListActivity.class};
        // The same cell is tapped on each pass. The positive dialog button must start the text
        // editor, and the negative button the checklist editor.
        for (int i = 0; i < buttons.length; i++) {
            Notes.tap(grid, 10);
            ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
            Notes.idle();
            Intent editor = Notes.started(calendar);
            assertEquals(editors[i].getName(), editor.getComponent().getClassName());
            assertEquals(day, editor.getStringExtra("datetime"));
        }
    }

    @Test
    public void marksAReminderAheadButNotOneAlreadyPast() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        // One reminder is set a day ahead and one a day behind. Both are stored as yyyy/MM/dd text
        // before the activity is built, so its query sees them.
        Calendar ahead = Calendar.getInstance();
        ahead.add(Calendar.DAY_OF_MONTH, 1);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -1);
        for (Calendar day : new Calendar[]{ahead, past}) {
            ContentValues values = new ContentValues();
            values.put(com.jalmetec.easynote.database.DBHelper.KEY_REMINDER_MESSAGE, "call");
            values.put(com.jalmetec.easynote.database.DBHelper.KEY_REMINDER_REMINDER, format.format(day.getTime()));
            Notes.db().getWritableDatabase().insert("reminder", null, values);
        }

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        GridView grid = calendar.findViewById(R.id.calendar_grid);
        assertTrue(marked(grid, position(grid, ahead)));
        // Tomorrow is always on the current grid, because at least five trailing days follow the
        // month. Yesterday is missing only when today is the 1st and falls on a Sunday; then the
        // previous month is shown.
        if (position(grid, past) < 0) {
            calendar.findViewById(R.id.previous_month).performClick();
        }
        assertTrue(position(grid, past) >= 0);
        // The past reminder carries no mark because DatabaseQuery loads only reminders dated today
        // or later.
        assertEquals(false, marked(grid, position(grid, past)));
    }
}
