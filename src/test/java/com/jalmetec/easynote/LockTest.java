/*
 * Robolectric tests of the note locks kept in the MyPrefs preferences. They cover setting a PIN
 * through Settings and PinLockActivity, and locking or unlocking from a note's long-press options.
 * They cover opening a locked note with its PIN from every main-screen layout and from the notes,
 * checklist and search lists. They also cover the fingerprint lock, driven through a shadowed
 * FingerprintManager. setPin stores a PIN and an empty "key", while the fingerprint tests store
 * "finger", the value FingerPrintActivity writes after a successful setup scan.
 */
package com.jalmetec.easynote;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.easynote.model.ItemList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    private static SharedPreferences prefs() {
        // The preferences file named MyPrefs, which the app's activities read and write.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private static void setPin(String pin) {
        // Writes the PIN and resets "key" in one commit, so a test starts with only the PIN set.
        prefs().edit().putString("pin", pin).putString("key", "").commit();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Notes.idle();
        return main;
    }

    /** The lock label of a Settings screen that comes back to the front. */
    private static String lockType(ActivityController<SettingsActivity> settings) {
        // The controller is resumed first, so the label is read as the screen shows it after
        // coming back to the front.
        return ((TextView) settings.resume().get().findViewById(R.id.tv_lock_type)).getText().toString();
    }

    /** Chooses a lock type in Settings, which then pauses behind the screen it opened. */
    private static ActivityController<SettingsActivity> chooseLock(int button) {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // In these tests, the positive dialog button leads to PinLockActivity and the negative
        // button to FingerPrintActivity.
        settings.get().findViewById(R.id.tv_lock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Notes.idle();
        // Pausing imitates Settings going behind the screen it opened, so lockType can later
        // resume it.
        return settings.pause();
    }

    /** Taps a locked row, types the PIN into the dialog, and returns what that started. */
    private static Intent typePin(Activity activity, AdapterView<?> list, String pin) {
        // Tapping a locked row opens the PIN dialog. Only the text is set and no button is
        // pressed, so typing alone triggers the check. The result is null when nothing was
        // started.
        Notes.tap(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pin)).setText(pin);
        return Notes.started(activity);
    }

    private static ShadowFingerprintManager sensor() {
        // Grants the permission, reports a sensor and enrols one fingerprint, so
        // FingerPrintActivity reaches the branch that starts authentication.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    @Test
    public void settingAPinNeedsAMatchingConfirmation() {
        ActivityController<SettingsActivity> settings = chooseLock(AlertDialog.BUTTON_POSITIVE);
        PinLockActivity pinLock = Notes.nextStarted(settings.get(), PinLockActivity.class);
        EditText confirm = pinLock.findViewById(R.id.et_new_con_pin);
        // Typing and then clearing the confirmation leaves the screen open with no PIN stored.
        confirm.setText("1");
        confirm.setText("");
        assertFalse(pinLock.isFinishing());
        assertNull(prefs().getString("pin", null));
        ((EditText) pinLock.findViewById(R.id.et_new_pin)).setText("1234");
        // A confirmation that differs from "1234" only sets an error. The matching one stores the
        // PIN and finishes the screen without any button press.
        confirm.setText("12");
        assertEquals("Pin not matched !", confirm.getError().toString());
        assertNull(prefs().getString("pin", null));
        confirm.setText("1234");
        assertTrue(pinLock.isFinishing());
        assertEquals("1234", prefs().getString("pin", null));
        assertEquals("Pin Lock", lockType(settings));
    }

    @Test
    public void lockAndUnlockFromOptionsButOnlyOnceALockIsSet() {
        Notes.add("Diary", "pink", "textnote");
        MainActivity main = main();
        Notes.choose(Notes.longPress(main, (ListView) main.findViewById(R.id.lv_main), 0), R.id.tv_fragment_lock);
        // With no lock set, the lock option sends the user to Settings, and the row's lock stays
        // "no".
        assertEquals(SettingsActivity.class.getName(), Notes.started(main).getComponent().getClassName());
        assertEquals("no", Notes.db().getAllData().get(0).getItemLock());

        setPin("1234");
        // Once a PIN exists, the same option sets the row to "yes" and starts MainActivity again.
        // There the option reads Unlock and clears the lock.
        Notes.choose(Notes.longPress(main, (ListView) main.findViewById(R.id.lv_main), 0), R.id.tv_fragment_lock);
        assertEquals("yes", Notes.db().getAllData().get(0).getItemLock());
        MainActivity after = Notes.nextStarted(main, MainActivity.class);
        TextView lock = Notes.longPress(after, (ListView) after.findViewById(R.id.lv_main), 0).getDialog().findViewById(R.id.tv_fragment_lock);
        assertEquals("Unlock", lock.getText().toString());
        lock.performClick();
        assertEquals("no", Notes.db().getAllData().get(0).getItemLock());
    }

    @Test
    public void aLockedNoteOpensOnlyWithThePinFromEveryList() {
        Notes.add("Secret", "s", "2026/01/01", "pink", "textnote", "no", "yes");
        Notes.add("Hidden list", " a,", "2026/01/01", "cyan", "checklist", "yes", "yes");
        setPin("1234");
        MainActivity main = main();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Each pair is a toolbar menu item and the AdapterView its layout shows. Every layout must
        // guard the locked note in the same way.
        int[][] views = {{R.id.menu_list, R.id.lv_main}, {R.id.menu_grid, R.id.gv_main},
                {R.id.menu_large_grid, R.id.gv_large_main}, {R.id.menu_details, R.id.lv_detail}};
        for (int[] view : views) {
            toolbar.getMenu().performIdentifierAction(view[0], 0);
            AdapterView<?> list = main.findViewById(view[1]);
            // A wrong PIN starts nothing. The toast is checked for every layout except the plain
            // list.
            assertNull(typePin(main, list, "9"));
            if (view[1] != R.id.lv_main) {
                assertEquals("Pin is wrong !", ShadowToast.getTextOfLatestToast());
            }
            Intent opened = typePin(main, list, "1234");
            // The right PIN opens the text editor with the locked note's content. The archived
            // checklist is not row 0 in any of these layouts.
            assertEquals(CreateNewTextActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("s", opened.getStringExtra("content"));
        }

        NoteSelectionActivity notes = Robolectric.buildActivity(NoteSelectionActivity.class).setup().get();
        // In the notes list, a wrong PIN starts nothing and the right one opens the text editor.
        assertNull(typePin(notes, (ListView) notes.findViewById(R.id.lv_notes), "12"));
        assertEquals(CreateNewTextActivity.class.getName(),
                typePin(notes, (ListView) notes.findViewById(R.id.lv_notes), "1234").getComponent().getClassName());
        CheckListSelectionActivity lists = Robolectric.buildActivity(CheckListSelectionActivity.class).setup().get();
        // The checklist list's first row is the archived, locked checklist. The intent it starts
        // is then reused to build the editor.
        Intent list = typePin(lists, (ListView) lists.findViewById(R.id.lv_checklist), "1234");
        assertEquals(CreateNewCheckListActivity.class.getName(), list.getComponent().getClassName());
        CreateNewCheckListActivity editor = Robolectric.buildActivity(CreateNewCheckListActivity.class, list).setup().get();
        Notes.addItem(editor, "b");
        editor.findViewById(R.id.iv_new_chklist_right).performClick();
        ItemList edited = Notes.db().getAllData().get(1);
        // Adding "b" appends to " a,", giving " a,b,", while archive and lock both stay "yes".
        assertEquals(Arrays.asList(" a,b,", "yes", "yes"), Arrays.asList(edited.getItemContent(), edited.getItemArchive(), edited.getItemLock()));
        // "hidden" finds "Hidden list" despite the capital H, and the result still asks for the
        // PIN before opening.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("hidden");
        assertEquals(CreateNewCheckListActivity.class.getName(),
                typePin(search, (ListView) search.findViewById(R.id.lv_search), "1234").getComponent().getClassName());
    }

    @Test
    public void fingerprintLockIsSetOnlyBySuccessfulScan() {
        // Before sensor() runs, the shadowed manager reports no hardware, so the first message is
        // shown.
        FingerPrintActivity noSensor = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
        assertEquals("This device has no fingerprint sensor.", ((TextView) noSensor.findViewById(R.id.tv_finger_status)).getText().toString());
        ShadowFingerprintManager sensor = sensor();
        FingerPrintActivity scan = Notes.nextStarted(chooseLock(AlertDialog.BUTTON_NEGATIVE).get(), FingerPrintActivity.class);
        assertEquals("Touch the fingerprint sensor.", ((TextView) scan.findViewById(R.id.tv_finger_status)).getText().toString());
        // A failed scan shows a toast and writes no "key".
        sensor.authenticationFails();
        assertEquals("Fingerprint Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("key", null));

        ActivityController<SettingsActivity> settings = chooseLock(AlertDialog.BUTTON_NEGATIVE);
        scan = Notes.nextStarted(settings.get(), FingerPrintActivity.class);
        // The screen was opened from Settings with no note id, so finishing after a successful
        // scan stores the fingerprint key. Settings then shows "Finger Lock".
        sensor.authenticationSucceeds();
        assertTrue(scan.isFinishing());
        assertEquals("Finger Lock", lockType(settings));
    }

    @Test
    public void fingerprintOpensALockedNoteOnlyOnSuccess() {
        Notes.add("Secret", "s", "2026/01/01", "green", "checklist", "no", "yes");
        // With "finger" as the key, tapping a locked row opens FingerPrintActivity instead of the
        // PIN dialog.
        prefs().edit().putString("key", "finger").commit();
        ShadowFingerprintManager sensor = sensor();
        MainActivity main = main();

        Notes.tap((ListView) main.findViewById(R.id.lv_main), 0);
        FingerPrintActivity scan = Notes.nextStarted(main, FingerPrintActivity.class);
        sensor.authenticationFails();
        // A failed scan starts nothing. Only a successful one opens the checklist editor, with the
        // note's extras carried through FingerPrintActivity's static fields.
        assertNull(Notes.started(scan));
        sensor.authenticationSucceeds();
        Intent opened = Notes.started(scan);
        assertEquals(CreateNewCheckListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Secret", opened.getStringExtra("title"));
        assertEquals("s", opened.getStringExtra("content"));
    }
}
