/*
 * Robolectric tests of the text and checklist editors against the notes database. They cover new
 * notes saved by the done icon or by back but never when blank, and editors opened with an empty
 * "id" still inserting. They also cover edits rewriting the same row, the copy icon, and how
 * checklist items are joined into the stored content. Each test reads rows back through
 * Notes.db().getAllData(). Where the list matters, it builds a new MainActivity to check what it
 * shows.
 */
package com.jalmetec.easynote;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.easynote.model.ItemList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Uses the same yyyy/MM/dd form as the stored creation and modify dates that the assertions
     * compare against.
     */
    private final String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Notes.idle();
        return main;
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static int icon(android.app.Activity activity, int id) {
        // Returns the drawable resource an ImageView was given, so a colour icon or checkbox state
        // can be compared with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> items(CreateNewCheckListActivity editor) {
        // Reads the checklist as the texts of each row's name view, in list order.
        return Notes.titles(((ListView) editor.findViewById(R.id.lv_new_chklist)).getAdapter(), R.id.tv_item_checklist_name);
    }

    @Test
    public void newTextNoteIsStoredOnDoneOrBackAndShownButNotWhenBlank() {
        MainActivity main = main();
        main.findViewById(R.id.iv_add_new).performClick();
        main.findViewById(R.id.tv_new_text).performClick();
        CreateNewTextActivity editor = Notes.nextStarted(main, CreateNewTextActivity.class);
        // Done with nothing typed keeps the editor open. The final row count confirms that nothing
        // was stored then.
        editor.findViewById(R.id.iv_new_text_right).performClick();
        assertFalse(editor.isFinishing());
        type(editor, R.id.et_tite_new_text, "Groceries");
        type(editor, R.id.et_new_text, "milk and bread");
        // Opening the colour picker and choosing pink sets the colour the row is stored with,
        // checked later as "pink".
        editor.findViewById(R.id.iv_new_text_color).performClick();
        editor.findViewById(R.id.btn_color_pink).performClick();
        editor.findViewById(R.id.iv_new_text_right).performClick();
        assertTrue(editor.isFinishing());

        // Editors built with no intent are new notes. Back with a title saves one, while back with
        // nothing typed saves nothing, which is why exactly two rows remain.
        CreateNewTextActivity second = Robolectric.buildActivity(CreateNewTextActivity.class).setup().get();
        type(second, R.id.et_tite_new_text, "By back");
        second.onBackPressed();
        CreateNewTextActivity blank = Robolectric.buildActivity(CreateNewTextActivity.class).setup().get();
        blank.onBackPressed();

        List<ItemList> rows = Notes.db().getAllData();
        assertEquals(2, rows.size());
        // A new text note is stored with type "textnote", both dates set to today, and "no" for
        // archive and lock.
        ItemList note = rows.get(0);
        assertEquals(Arrays.asList("Groceries", "milk and bread", "textnote", "pink", today, today, "no", "no"),
                Arrays.asList(note.getItemTitle(), note.getItemContent(), note.getItemType(), note.getItemColor(),
                        note.getItemDateTime(), note.getItemModifyDate(), note.getItemArchive(), note.getItemLock()));
        assertEquals("By back", rows.get(1).getItemTitle());
        // A freshly built main screen lists the stored notes in the order they were added.
        assertEquals(Arrays.asList("Groceries", "By back"),
                Notes.titles(((ListView) main().findViewById(R.id.lv_main)).getAdapter(), R.id.tv_item_main_title));
    }

    @Test
    public void editorsOpenedWithAnEmptyIdAddTheNoteOnDoneAndBack() {
        // An "id" extra that is present but empty still counts as a new note, for both editors and
        // for both done and back.
        Intent intent = new Intent().putExtra("id", "").putExtra("title", "").putExtra("content", "")
                .putExtra("color", "cyan").putExtra("archive", "no").putExtra("lock", "no");
        CreateNewTextActivity done = Robolectric.buildActivity(CreateNewTextActivity.class, intent).setup().get();
        type(done, R.id.et_tite_new_text, "By done");
        done.findViewById(R.id.iv_new_text_right).performClick();
        CreateNewTextActivity back = Robolectric.buildActivity(CreateNewTextActivity.class, intent).setup().get();
        type(back, R.id.et_tite_new_text, "By back");
        back.onBackPressed();
        CreateNewCheckListActivity list = Robolectric.buildActivity(CreateNewCheckListActivity.class, intent).setup().get();
        type(list, R.id.et_tite_new_chklist, "List");
        list.findViewById(R.id.iv_new_chklist_right).performClick();
        assertEquals(Arrays.asList("By done", "By back", "List"),
                Notes.titles(((ListView) main().findViewById(R.id.lv_main)).getAdapter(), R.id.tv_item_main_title));
    }

    @Test
    public void editingATextNoteUpdatesTheSameRow() {
        Notes.add("Plan", "old body", "2020/05/01", "purple", "textnote", "no", "no");
        // The seeded row's id is kept to prove that the edit writes back to that row rather than
        // adding one.
        String id = Notes.db().getAllData().get(0).getItemID();
        MainActivity main = main();
        Notes.tap((ListView) main.findViewById(R.id.lv_main), 0);
        // Tapping the row opens the text editor loaded with the stored body and the purple colour
        // icon.
        CreateNewTextActivity editor = Notes.nextStarted(main, CreateNewTextActivity.class);
        assertEquals("old body", ((TextView) editor.findViewById(R.id.et_new_text)).getText().toString());
        assertEquals(R.drawable.ic_color_purple, icon(editor, R.id.iv_new_text_color));

        type(editor, R.id.et_new_text, "new body");
        editor.findViewById(R.id.iv_new_text_right).performClick();
        List<ItemList> rows = Notes.db().getAllData();
        assertEquals(1, rows.size());
        // Only the body and modify date change: the id, title and creation date 2020/05/01 stay,
        // and the modify date becomes today.
        assertEquals(Arrays.asList(id, "Plan", "new body", "2020/05/01", today),
                Arrays.asList(rows.get(0).getItemID(), rows.get(0).getItemTitle(), rows.get(0).getItemContent(),
                        rows.get(0).getItemDateTime(), rows.get(0).getItemModifyDate()));
    }

    @Test
    public void copyPutsTheBodyOnTheClipboardButNotAnEmptyOne() {
        CreateNewTextActivity editor = Robolectric.buildActivity(CreateNewTextActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        // With an empty body, copy shows a toast and leaves the clipboard with no primary clip.
        editor.findViewById(R.id.iv_copy).performClick();
        assertEquals("can't copy! field is empty!", ShadowToast.getTextOfLatestToast());
        assertFalse(clipboard.hasPrimaryClip());

        // The copied text is trimmed, so "  copy me " arrives on the clipboard as "copy me".
        type(editor, R.id.et_new_text, "  copy me ");
        editor.findViewById(R.id.iv_copy).performClick();
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void newChecklistKeepsTheRemainingItemsThroughTicksDeleteAndCancel() {
        MainActivity main = main();
        main.findViewById(R.id.iv_add_new).performClick();
        main.findViewById(R.id.tv_new_chk_list).performClick();
        CreateNewCheckListActivity editor = Notes.nextStarted(main, CreateNewCheckListActivity.class);
        type(editor, R.id.et_tite_new_chklist, "Trip");
        Notes.addItem(editor, "paper");
        // An item of only spaces is dropped, so just three of the four additions appear.
        Notes.addItem(editor, "   ");
        Notes.addItem(editor, "pen");
        Notes.addItem(editor, "pencil");
        assertEquals(Arrays.asList("paper", "pen", "pencil"), items(editor));

        ListView lv = editor.findViewById(R.id.lv_new_chklist);
        ImageView first = lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_item_checklist_chkbox);
        ImageView second = lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_item_checklist_chkbox);
        // The first two boxes are clicked directly and switch to the on icon.
        first.performClick();
        second.performClick();
        assertEquals(R.drawable.ic_chk_on, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_chk_on, shadowOf(second.getDrawable()).getCreatedFromResId());
        // Deleting row 1 removes "pen" even though it is ticked, leaving paper and pencil.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_item_chklist_delete).performClick();
        assertEquals(Arrays.asList("paper", "pencil"), items(editor));
        // Opening the add-item dialog and pressing its negative button adds nothing.
        editor.findViewById(R.id.tv_add_chklist1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        editor.findViewById(R.id.iv_new_chklist_color).performClick();
        editor.findViewById(R.id.btn_color_green_chklist).performClick();
        editor.findViewById(R.id.iv_new_chklist_right).performClick();

        ItemList row = Notes.db().getAllData().get(0);
        // Stored checklist content is a leading space followed by each item and a comma: paper and
        // pencil give " paper,pencil,". The type is "checklist" and the colour green.
        assertEquals(Arrays.asList("Trip", " paper,pencil,", "checklist", "green"),
                Arrays.asList(row.getItemTitle(), row.getItemContent(), row.getItemType(), row.getItemColor()));
        MainActivity after = main();
        assertEquals(Arrays.asList("Trip"), Notes.titles(((ListView) after.findViewById(R.id.lv_main)).getAdapter(), R.id.tv_item_main_title));
        Notes.tap((ListView) after.findViewById(R.id.lv_main), 0);
        // Reopening the saved checklist splits that content back into the same two items.
        assertEquals(Arrays.asList("paper", "pencil"), items(Notes.nextStarted(after, CreateNewCheckListActivity.class)));
    }

    @Test
    public void editingAChecklistAddsToTheSameRowEvenWithoutItems() {
        // Two checklists are seeded: one holding two items with an older date, and one with empty
        // content.
        Notes.add("Packed", " socks,hat,", "2020/03/01", "cyan", "checklist", "no", "no");
        Notes.add("Empty", "", "2026/01/01", "cyan", "checklist", "no", "no");
        MainActivity main = main();
        ListView lvMain = main.findViewById(R.id.lv_main);

        Notes.tap(lvMain, 0);
        CreateNewCheckListActivity editor = Notes.nextStarted(main, CreateNewCheckListActivity.class);
        // The stored " socks,hat," loads as exactly two items.
        assertEquals(Arrays.asList("socks", "hat"), items(editor));
        Notes.addItem(editor, "scarf");
        editor.findViewById(R.id.iv_new_chklist_right).performClick();
        // After one save, a new main screen reopens the row showing all three items. A fourth item
        // is then saved onto the same row.
        MainActivity reloaded = main();
        Notes.tap((ListView) reloaded.findViewById(R.id.lv_main), 0);
        CreateNewCheckListActivity again = Notes.nextStarted(reloaded, CreateNewCheckListActivity.class);
        assertEquals(Arrays.asList("socks", "hat", "scarf"), items(again));
        Notes.addItem(again, "gloves");
        again.findViewById(R.id.iv_new_chklist_right).performClick();

        // lvMain still holds the rows loaded when main was first built, so position 1 is the empty
        // checklist.
        Notes.tap(lvMain, 1);
        CreateNewCheckListActivity empty = Notes.nextStarted(main, CreateNewCheckListActivity.class);
        Notes.addItem(empty, "first");
        empty.findViewById(R.id.iv_new_chklist_right).performClick();

        // A new checklist saved with a title and no items stores empty content and becomes the
        // third row.
        CreateNewCheckListActivity fresh = Robolectric.buildActivity(CreateNewCheckListActivity.class).setup().get();
        type(fresh, R.id.et_tite_new_chklist, "Fresh");
        fresh.findViewById(R.id.iv_new_chklist_right).performClick();

        List<ItemList> rows = Notes.db().getAllData();
        assertEquals(3, rows.size());
        // Both edits accumulated on the first row: its content grew to " socks,hat,scarf,gloves,",
        // its creation date stayed, and its modify date became today. The empty checklist with one
        // added item holds " first,".
        assertEquals(Arrays.asList(" socks,hat,scarf,gloves,", "2020/03/01", today),
                Arrays.asList(rows.get(0).getItemContent(), rows.get(0).getItemDateTime(), rows.get(0).getItemModifyDate()));
        assertEquals(" first,", rows.get(1).getItemContent());
        assertEquals("", rows.get(2).getItemContent());
    }
}
