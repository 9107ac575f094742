/*
 * Shared helpers for the Robolectric tests. They seed notes through the app's DBHelper, run the
 * main looper, read row titles from adapters, call list click and long-click listeners directly,
 * and pick options in dialogs. They also follow recorded intents into the next activity. started
 * and nextStarted consume Robolectric's record of started activities one entry at a time, so
 * calling them in order tracks each screen change.
 */
package com.jalmetec.easynote;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalmetec.easynote.database.DBHelper;
import com.jalmetec.easynote.model.ItemList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: notes stored through the app's DBHelper, and what a list shows. */
final class Notes {

    /**
     * Intents with this action ask for runtime permissions and lead to no screen, so started steps
     * over them.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private Notes() {
    }

    /**
     * Each call builds a new helper on the Robolectric application; nothing is kept between calls.
     */
    static DBHelper db() {
        return new DBHelper(RuntimeEnvironment.getApplication());
    }

    static void add(String title, String content, String date, String color, String type, String archive, String lock) {
        // The single date fills both the created and the modified slots, as the four-argument form
        // shows by passing them separately.
        db().addData(new ItemList(null, title, content, date, date, color, type, archive, lock));
    }

    static void add(String title, String created, String modified, String color) {
        // Makes an unarchived, unlocked text note whose body is derived from the title ("apple"
        // gets "apple body"), with separate dates so sort tests can tell them apart.
        db().addData(new ItemList(null, title, title + " body", created, modified, color, "textnote", "no", "no"));
    }

    static void add(String title, String color, String type) {
        // Fixed date and both flags "no", so only title, colour and type vary.
        add(title, title + " body", "2026/01/01", color, type, "no", "no");
    }

    /** Adds an item to a checklist through its add dialog. */
    static void addItem(CreateNewCheckListActivity editor, String text) {
        editor.findViewById(R.id.tv_add_chklist1).performClick();
        // The dialog the click just opened is the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_add_chklist_data)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs posted work so the checklist shows the new item before the caller checks it.
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper, such as fragment transactions and posted view
        // updates.
        shadowOf(getMainLooper()).idle();
    }

    /** The titles a list's rows show, through its adapter. */
    static List<String> titles(Adapter adapter, int titleId) {
        List<String> titles = new ArrayList<>();
        // An empty adapter gives an empty list. Each row is inflated fresh with a null parent and
        // convertView.
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, null).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    static void tap(AdapterView<?> list, int position) {
        // Calls the listener directly, with a null row view and an id equal to the position. It
        // throws if the list has no listener.
        list.getOnItemClickListener().onItemClick(list, null, position, position);
    }

    /** Long-presses a row and returns the options dialog it opens. */
    static DialogFragment longPress(AppCompatActivity activity, AdapterView<?> list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        // The dialog fragment is committed asynchronously, so the looper must run before the
        // lookup can find it.
        idle();
        // Looks the dialog up by the empty tag; it returns null if the screen showed it under any
        // other tag.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
    }

    static void choose(DialogFragment options, int optionId) {
        options.getDialog().findViewById(optionId).performClick();
    }

    /** The next activity started, past the storage permission requests that screens make. */
    static Intent started(Activity from) {
        // Each call removes the next recorded intent. The result is null once none remain,
        // including when only permission requests were left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    static <T extends Activity> T nextStarted(Activity from, Class<T> type) {
        Intent intent = started(from);
        // Fails when a different screen was started, and throws if nothing was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the started intent, so its extras, such as the tapped note,
        // reach it.
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every piece of text a person sees on the screen, in order. */
    static void collectText(View view, List<String> out) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank fields add no entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, children in index order, which gives the on-screen order the list is
            // built in.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
