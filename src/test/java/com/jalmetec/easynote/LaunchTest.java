/*
 * Resolves the package's launch intent the way a launcher would and builds whatever activity that
 * intent names. It checks that the activity is MainActivity listing the two seeded notes in the
 * order they were added. It also checks that the running Application is EasyNote. Every text the
 * screen shows is then gathered and printed to standard output.
 */
package com.jalmetec.easynote;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as the launcher does and prints what its main screen shows. The README's start
 * command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherStartsMainScreenListingStoredNotes() throws Exception {
        // The app runs under its own Application subclass, not a plain Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EasyNote);
        Notes.add("Shopping", "pink", "checklist");
        Notes.add("Ideas", "cyan", "textnote");

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is loaded by name from the launch intent, so the test follows the
        // launcher entry instead of naming MainActivity itself. This unchecked cast is the reason
        // for the suppressed warning.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        Notes.idle();

        assertEquals(MainActivity.class, main.getClass());
        ListView lvMain = main.findViewById(R.id.lv_main);
        assertEquals(Arrays.asList("Shopping", "Ideas"), Notes.titles(lvMain.getAdapter(), R.id.tv_item_main_title));

        List<String> shown = new ArrayList<>();
        // Walks the whole window from its decor view, so toolbar and list texts both end up in the
        // printed list.
        Notes.collectText(main.getWindow().getDecorView(), shown);
        System.out.println("Main screen of " + main.getApplication().getClass().getSimpleName() + ": " + shown);
    }
}
