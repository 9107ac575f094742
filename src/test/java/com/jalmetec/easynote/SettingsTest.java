/*
 * Robolectric tests for the settings screen. They cover signing in through the account picker
 * result, signing out, syncing the database file to storage backed by a local folder, and the
 * intents the feedback, rating and other-apps rows start. Sign-in state outlives each activity, so
 * the tests build a fresh SettingsActivity after every step and read the state it shows.
 */
package com.jalmetec.easynote;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each call builds a new instance, so it shows whatever account state was stored last.
     */
    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, runs the looper, and returns the next intent that is not a permission request, or
     * null if there is none.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Notes.idle();
        return Notes.started(activity);
    }

    /**
     * Unlike click, this does not run the looper before taking the started intent.
     */
    private static <T extends Activity> T open(Activity activity, int id, Class<T> type) {
        activity.findViewById(id).performClick();
        return Notes.nextStarted(activity, type);
    }

    @Test
    public void signInWithADeviceAccountThenSignOut() {
        SettingsActivity settings = settings();
        LoginActivity login = open(settings, R.id.tv_settings_acc_name, LoginActivity.class);
        // Opening sign-in from the name row leaves settings running.
        assertFalse(settings.isFinishing());
        // The login screen at once asks for an account for a result, limited to the "com.google"
        // account type.
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        assertArrayEquals(new String[]{"com.google"}, chooser.intent.getStringArrayExtra("allowableAccountTypes"));
        // Returning a chosen account name finishes the login screen.
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "jane.doe@gmail.com"));
        assertTrue(login.isFinishing());

        SettingsActivity signedIn = settings();
        // The name row shows the part before '@' and the backup row shows the full address.
        assertEquals("jane.doe", text(signedIn, R.id.tv_settings_acc_name));
        assertEquals("jane.doe@gmail.com", text(signedIn, R.id.tv_backup_id));
        // When signed in, the account icon opens the login screen again and finishes settings.
        LoginActivity account = open(signedIn, R.id.iv_settings_acc_icon, LoginActivity.class);
        assertTrue(signedIn.isFinishing());
        // The login screen shows the short name and the full address on two lines.
        assertEquals("jane.doe\njane.doe@gmail.com", text(account, R.id.tv_login_account));
        SettingsActivity signedOut = open(account, R.id.btn_sign_out, SettingsActivity.class);
        // Signing out resets both rows to their signed-out texts.
        assertEquals("Sign in", text(signedOut, R.id.tv_settings_acc_name));
        assertEquals("Not signed in", text(signedOut, R.id.tv_backup_id));
    }

    @Test
    public void syncUploadsTheAppsDatabaseOnlyWhenSignedIn() throws Exception {
        // Before sign-in, sync only shows a toast.
        settings().findViewById(R.id.tv_sync).performClick();
        assertEquals("Login first to Sync data", ShadowToast.getTextOfLatestToast());

        CreateNewTextActivity editor = Robolectric.buildActivity(CreateNewTextActivity.class).setup().get();
        ((TextView) editor.findViewById(R.id.et_tite_new_text)).setText("Saved");
        // Saving a note through the editor gives the database file content to upload.
        editor.findViewById(R.id.iv_new_text_right).performClick();
        LoginActivity login = open(settings(), R.id.tv_settings_acc_name, LoginActivity.class);
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "sam@example.com"));
        // The upload lands under the storage root, then the bucket folder, then the account name,
        // then the database file name.
        File uploaded = new File(System.getProperty("easynote.storage.dir"), "YOUR_PROJECT_ID.appspot.com/sam@example.com/easynote.db");
        // Deleting it first stops a file left by an earlier run from passing the check.
        uploaded.delete();

        click(settings(), R.id.tv_sync);
        assertEquals("Sync Completed", ShadowToast.getTextOfLatestToast());
        // The uploaded file must match the app's database byte for byte.
        assertArrayEquals(Files.readAllBytes(RuntimeEnvironment.getApplication().getDatabasePath("easynote.db").toPath()),
                Files.readAllBytes(uploaded.toPath()));
    }

    @Test
    public void feedbackOffersAMailToTheFeedbackAddress() {
        // Feedback wraps a mail send intent in a chooser; the recipient and subject are checked
        // inside it.
        Intent chooser = click(settings(), R.id.tv_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback Related Easy Note", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensTheStorePageOfThisAppOnTheWebWithoutTheStoreApp() {
        List<String> links = new ArrayList<>();
        // The first pass runs with no store app installed and gets the web page address. Each pass
        // then installs the store's package, so the second pass gets the market: address instead.
        for (int i = 0; i < 2; i++) {
            SettingsActivity settings = settings();
            settings.findViewById(R.id.tv_rating).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Notes.idle();
            Intent store = Notes.started(settings);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            links.add(store.getDataString());
            PackageInfo storeApp = new PackageInfo();
            storeApp.packageName = "com.android.vending";
            shadowOf(settings.getPackageManager()).installPackage(storeApp);
        }
        assertEquals(Arrays.asList("https://play.google.com/store/apps/details?id=com.jalmetec.easynote",
                "market://details?id=com.jalmetec.easynote"), links);
    }

    @Test
    public void otherAppsOpensTheirStorePage() {
        // This row links to the store page of a different package, through the market: scheme
        // directly.
        Intent store = click(settings(), R.id.tv_other_app);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalmetec.scanner", store.getDataString());
    }

    @Test
    public void rowsOpenTheirScreensAndTheIconReturnsHome() {
        SettingsActivity settings = settings();
        // Each row starts its own screen from the same settings instance, and the intents are
        // consumed in order.
        open(settings, R.id.tv_notes, NoteSelectionActivity.class);
        open(settings, R.id.tv_checklist, CheckListSelectionActivity.class);
        open(settings, R.id.tv_recycle_bin, RecycleActivity.class);
        open(settings, R.id.tv_calendar, CalendarActivity.class);
        open(settings, R.id.tv_archive, ArchiveActivity.class);
        open(settings, R.id.iv_settings_sett, MainActivity.class);
        // The home icon finishes settings, so the user does not come back to it with back.
        assertTrue(settings.isFinishing());
    }
}
