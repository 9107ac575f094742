/*
 * Robolectric tests drive the note screens against rows written straight into the database through
 * the Notes helpers, then read back what each list's adapter shows. Every test seeds its notes
 * before building the activity, so the screen reads them during setup. Cross-screen steps take the
 * intent an action started and build the next activity from it, because Robolectric records
 * started activities instead of launching them. The checks cover row styling, the toolbar's four
 * views, the add and sort menus, sorting and its saved choice, colour filtering, archiving,
 * deleting, search and the per-type screens.
 */
package com.jalmetec.easynote;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.jalmetec.easynote.Notes.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Builds the activity through setup and then runs the main looper, so work the screen posted
     * while starting has run before a test reads its views. Calling it twice gives a second,
     * independent activity over the same stored data, which the restart check relies on.
     */
    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Notes.idle();
        return main;
    }

    /**
     * A missing id makes findViewById return null and this line throw, which fails the test rather
     * than reporting a wrong visibility.
     */
    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void listShowsNotesOnTheirColourWithIconsAndLeavesArchivedOut() {
        // Arguments run title, content, date, colour, type, archive flag, lock flag. The third
        // note is archived and the second is locked, so each row feature has a yes and a no case.
        Notes.add("Plain", "b", "2026/01/01", "pink", "textnote", "no", "no");
        Notes.add("Todo", "b", "2026/01/01", "green", "checklist", "no", "yes");
        Notes.add("Old", "b", "2026/01/01", "cyan", "textnote", "yes", "no");
        ListView lv = start().findViewById(R.id.lv_main);

        // Only the two unarchived notes are listed. "Old" is left out by its archive flag alone,
        // since it differs from "Plain" in nothing else that matters here.
        assertEquals(Arrays.asList("Plain", "Todo"), titles(lv.getAdapter(), R.id.tv_item_main_title));
        // Passing a null convertView makes the adapter inflate a fresh row, so the two rows never
        // share a recycled view.
        View plain = lv.getAdapter().getView(0, null, lv);
        View todo = lv.getAdapter().getView(1, null, lv);
        // The resource id the background was created from ties each row to its note's colour:
        // "pink" gives color_pink and "green" gives color_green.
        assertEquals(R.drawable.color_pink, shadowOf(plain.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.color_green, shadowOf(todo.getBackground()).getCreatedFromResId());
        // The text note with lock "no" hides both icons, while the checklist with lock "yes" shows
        // both, so each icon follows its own flag.
        assertEquals(View.GONE, plain.findViewById(R.id.iv_item_main_chk_icon).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.iv_item_main_lock).getVisibility());
        assertEquals(View.VISIBLE, todo.findViewById(R.id.iv_item_main_chk_icon).getVisibility());
        assertEquals(View.VISIBLE, todo.findViewById(R.id.iv_item_main_lock).getVisibility());
    }

    @Test
    public void menuSwitchesBetweenTheFourViews() {
        Notes.add("One", "pink", "textnote");
        Notes.add("Two", "green", "checklist");
        MainActivity main = start();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The two arrays are paired by index: items[i] is the toolbar entry that should show
        // views[i].
        int[] views = {R.id.lv_main, R.id.lv_detail, R.id.gv_main, R.id.gv_large_main};
        int[] items = {R.id.menu_list, R.id.menu_details, R.id.menu_grid, R.id.menu_large_grid};
        // The order grid, large grid, details, list makes every step leave a different view than
        // the one before, and it ends back on the plain list.
        for (int shown : new int[]{2, 3, 1, 0}) {
            // performIdentifierAction returns true only when the activity handled the item, so an
            // unwired menu entry fails here.
            assertTrue(toolbar.getMenu().performIdentifierAction(items[shown], 0));
            for (int v = 0; v < views.length; v++) {
                // Exactly one of the four views is visible after each choice; every other one is
                // GONE, not just INVISIBLE.
                assertEquals(v == shown ? View.VISIBLE : View.GONE, visibility(main, views[v]));
            }
            // Whichever view is shown must hold both notes, so each view is filled with the same
            // data.
            assertEquals(2, ((AdapterView<?>) main.findViewById(views[shown])).getAdapter().getCount());
        }
    }

    @Test
    public void plusAndSortBarOpenAndCloseTheirMenus() {
        MainActivity main = start();
        // The plus icon toggles the add menu: the first click shows it and the second hides it
        // again.
        main.findViewById(R.id.iv_add_new).performClick();
        assertEquals(View.VISIBLE, visibility(main, R.id.relative_add_new));
        main.findViewById(R.id.iv_add_new).performClick();
        assertEquals(View.GONE, visibility(main, R.id.relative_add_new));

        // The sort bar toggles its options panel the same way.
        main.findViewById(R.id.layout_sorting).performClick();
        assertEquals(View.VISIBLE, visibility(main, R.id.layout_sort_options));
        main.findViewById(R.id.layout_sorting).performClick();
        assertEquals(View.GONE, visibility(main, R.id.layout_sort_options));
    }

    @Test
    public void sortFollowsChoiceAndIsAppliedAgainOnRestart() {
        // Arguments run title, created, modified, colour. By created date the order is apple
        // (Jan), cherry (Feb), banana (Mar). By modified date it is cherry (02/02), banana
        // (03/05), apple (06/01). Each ordering is distinct from the others, so every sort is told
        // apart.
        Notes.add("banana", "2026/03/01", "2026/03/05", "pink");
        Notes.add("apple", "2026/01/01", "2026/06/01", "pink");
        Notes.add("cherry", "2026/02/01", "2026/02/02", "pink");
        MainActivity main = start();
        ListView lv = main.findViewById(R.id.lv_main);

        main.findViewById(R.id.tv_sort_created_time).performClick();
        // Oldest created first, matching the created dates traced above.
        assertEquals(Arrays.asList("apple", "cherry", "banana"), titles(lv.getAdapter(), R.id.tv_item_main_title));
        main.findViewById(R.id.tv_sort_modified_time).performClick();
        // Oldest modified first: cherry, then banana, then apple.
        assertEquals(Arrays.asList("cherry", "banana", "apple"), titles(lv.getAdapter(), R.id.tv_item_main_title));
        main.findViewById(R.id.tv_sort_alphabetical).performClick();
        assertEquals(Arrays.asList("apple", "banana", "cherry"), titles(lv.getAdapter(), R.id.tv_item_main_title));
        // The last choice is stored in the "MyPrefs" preferences under "sort" as "alphabet". The
        // restart below depends on it.
        assertEquals("alphabet", main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("sort", null));

        // A new activity reads the stored choice back: it sorts alphabetically again without a
        // click, and the sort label names that choice.
        MainActivity again = start();
        ListView lv2 = again.findViewById(R.id.lv_main);
        assertEquals(Arrays.asList("apple", "banana", "cherry"), titles(lv2.getAdapter(), R.id.tv_item_main_title));
        assertEquals("SortByAlphabetical", ((TextView) again.findViewById(R.id.tv_sort_text)).getText().toString());
    }

    @Test
    public void colourFilterLeavesOnlyThatColour() {
        Notes.add("Rose", "pink", "textnote");
        Notes.add("Leaf", "green", "textnote");
        Notes.add("Blush", "pink", "checklist");
        MainActivity main = start();
        ListView lv = main.findViewById(R.id.lv_main);

        // The colour sort option opens a palette instead of reordering the list.
        main.findViewById(R.id.tv_sort_color).performClick();
        assertEquals(View.VISIBLE, visibility(main, R.id.layout_color));
        main.findViewById(R.id.btn_pink).performClick();
        // Both pink notes stay, whatever their type, in the order they were added. "Leaf" is the
        // only one dropped.
        assertEquals(Arrays.asList("Rose", "Blush"), titles(lv.getAdapter(), R.id.tv_item_main_title));
        // Picking a colour also closes the palette.
        assertEquals(View.GONE, visibility(main, R.id.layout_color));
    }

    @Test
    public void archivedNotesLeaveEveryViewAndShowInTheArchiveScreen() {
        Notes.add("First", "pink", "textnote");
        Notes.add("Second", "green", "checklist");
        Notes.add("Last", "cyan", "textnote");
        MainActivity main = start();

        // Long-pressing the third row ("Last") opens the options dialog, whose archive entry reads
        // "Archive".
        DialogFragment options = Notes.longPress(main, (ListView) main.findViewById(R.id.lv_main), 2);
        assertEquals("Archive", ((TextView) options.getDialog().findViewById(R.id.tv_fragment_archive)).getText().toString());
        Notes.choose(options, R.id.tv_fragment_archive);
        // Archiving finishes the main screen and starts a new one, which is built from that intent
        // below.
        assertTrue(main.isFinishing());
        MainActivity after = Notes.nextStarted(main, MainActivity.class);
        // All four views drop the archived note, not just the list that was long-pressed.
        for (int id : new int[]{R.id.lv_main, R.id.lv_detail, R.id.gv_main, R.id.gv_large_main}) {
            assertEquals(2, ((AdapterView<?>) after.findViewById(id)).getAdapter().getCount());
        }
        Toolbar toolbar = after.findViewById(R.id.toolbar);
        // The grid rows use their own title id, so the grid is switched to and read through
        // tv_item_grid_title.
        toolbar.getMenu().performIdentifierAction(R.id.menu_grid, 0);
        assertEquals(Arrays.asList("First", "Second"),
                titles(((AdapterView<?>) after.findViewById(R.id.gv_main)).getAdapter(), R.id.tv_item_grid_title));

        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        ListView lvArchive = archive.findViewById(R.id.lv_archive);
        assertEquals(Arrays.asList("Last"), titles(lvArchive.getAdapter(), R.id.tv_item_main_title));

        // Archiving "First" from the rebuilt screen's top row adds it to the archive next to
        // "Last".
        Notes.choose(Notes.longPress(after, (ListView) after.findViewById(R.id.lv_main), 0), R.id.tv_fragment_archive);
        archive = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        lvArchive = archive.findViewById(R.id.lv_archive);
        assertEquals(Arrays.asList("First", "Last"), titles(lvArchive.getAdapter(), R.id.tv_item_main_title));

        NoteSelectionActivity notes = Robolectric.buildActivity(NoteSelectionActivity.class).setup().get();
        // Choosing the archive option on the notes screen's first row leaves only "Last" in the
        // archive, so that action takes "First" back out of it.
        Notes.choose(Notes.longPress(notes, (ListView) notes.findViewById(R.id.lv_notes), 0), R.id.tv_fragment_archive);
        archive = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        assertEquals(Arrays.asList("Last"), titles(((ListView) archive.findViewById(R.id.lv_archive)).getAdapter(), R.id.tv_item_main_title));
    }

    @Test
    public void deletedNoteGoesToTheRecycleBinWhichDeleteAllEmpties() {
        Notes.add("Keep", "pink", "textnote");
        Notes.add("Drop", "green", "textnote");
        MainActivity main = start();

        // Deleting the second row ("Drop") restarts the main screen without that note.
        Notes.choose(Notes.longPress(main, (ListView) main.findViewById(R.id.lv_main), 1), R.id.tv_fragment_delete);
        MainActivity after = Notes.nextStarted(main, MainActivity.class);
        assertEquals(Arrays.asList("Keep"),
                titles(((ListView) after.findViewById(R.id.lv_main)).getAdapter(), R.id.tv_item_main_title));

        RecycleActivity bin = Robolectric.buildActivity(RecycleActivity.class).setup().get();
        ListView lvRecycle = bin.findViewById(R.id.lv_recycle);
        // The deleted note moves to the recycle bin instead of vanishing.
        assertEquals(Arrays.asList("Drop"), titles(lvRecycle.getAdapter(), R.id.tv_item_main_title));
        bin.findViewById(R.id.iv_delete_all).performClick();
        assertEquals(0, lvRecycle.getAdapter().getCount());
        // A fresh DBHelper confirms that "delete all" removed the stored recycle rows, not just
        // the adapter's copy.
        assertEquals(0, Notes.db().getAllRecycleData().size());
    }

    @Test
    public void searchFiltersByTitleIgnoringCaseAndOpensTheNote() {
        Notes.add("Apple pie", "pink", "textnote");
        Notes.add("Grocery", "green", "checklist");
        Notes.add("apple list", "cyan", "checklist");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView lv = search.findViewById(R.id.lv_search);

        ((TextView) search.findViewById(R.id.et_search)).setText("APPLE");
        // "APPLE" matches both titles regardless of case. "Grocery" is filtered out.
        assertEquals(Arrays.asList("Apple pie", "apple list"), titles(lv.getAdapter(), R.id.tv_item_main_title));
        // Row 1 of the filtered list is "apple list", a checklist, so the checklist editor opens
        // with that title.
        Notes.tap(lv, 1);
        CreateNewCheckListActivity editor = Notes.nextStarted(search, CreateNewCheckListActivity.class);
        assertEquals("apple list", ((TextView) editor.findViewById(R.id.et_tite_new_chklist)).getText().toString());
    }

    @Test
    public void notesAndChecklistsScreensShowTheirTypeOpenOnTapAndGiveOptions() {
        Notes.add("Text one", "pink", "textnote");
        Notes.add("List one", "green", "checklist");
        Notes.add("Text two", "cyan", "textnote");

        NoteSelectionActivity notes = Robolectric.buildActivity(NoteSelectionActivity.class).setup().get();
        ListView lvNotes = notes.findViewById(R.id.lv_notes);
        // The notes screen lists only text notes, in the order they were added. The checklist
        // between them is skipped.
        assertEquals(Arrays.asList("Text one", "Text two"), titles(lvNotes.getAdapter(), R.id.tv_item_main_title));
        Notes.tap(lvNotes, 1);
        CreateNewTextActivity text = Notes.nextStarted(notes, CreateNewTextActivity.class);
        assertEquals("Text two", ((TextView) text.findViewById(R.id.et_tite_new_text)).getText().toString());
        // The options dialog carries the long-pressed row's title in its arguments under "title".
        assertEquals("Text two", Notes.longPress(notes, lvNotes, 1).getArguments().getString("title"));

        CheckListSelectionActivity lists = Robolectric.buildActivity(CheckListSelectionActivity.class).setup().get();
        ListView lvLists = lists.findViewById(R.id.lv_checklist);
        // The checklist screen lists only the checklist and opens the checklist editor on tap.
        assertEquals(Arrays.asList("List one"), titles(lvLists.getAdapter(), R.id.tv_item_main_title));
        Notes.tap(lvLists, 0);
        CreateNewCheckListActivity list = Notes.nextStarted(lists, CreateNewCheckListActivity.class);
        assertEquals("List one", ((TextView) list.findViewById(R.id.et_tite_new_chklist)).getText().toString());
        assertEquals("List one", Notes.longPress(lists, lvLists, 0).getArguments().getString("title"));
    }
}
