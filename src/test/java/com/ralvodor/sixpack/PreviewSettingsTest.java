/*
 * Tests of the preview setting, reached through drawer entry 4 and then More entry 1. Its three
 * options (full, short, none) each show either a check image or an empty box, and checked() reads
 * which one from their Y rotations. Choosing an option is expected to update
 * Constanty.type_preview and the "type_preview" shared preference. Starting the Activity is
 * expected to restore the saved value into Constanty. Because Constanty is static, freshProcess
 * resets it before and after each test, and it is called by hand between the two Activities in the
 * restore test. The 2000dp-high screen lets the list rows the tests reach by position exist as
 * laid-out children.
 */
package com.ralvodor.sixpack;

import android.view.View;
import android.widget.ListView;

import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.fragment.Fragment5;
import com.ralvodor.sixpack.my_class_advanced.Constanty;
import com.ralvodor.sixpack.my_class_advanced.SharedPreferance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings (Set_Preview) reached from More and its saved choice; SupersetsSectionTest plays each choice's preview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PreviewSettingsTest {

    /** Constanty is static: each test starts, and leaves the next one, with the default of a fresh process. */
    @Before
    @After
    public void freshProcess() {
        Constanty.type_preview = "short preview";
    }

    @Test
    public void choicesFlipToOneCheckedAreSavedAndBackReturnsToMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        openSettings(activity);
        // The default, short preview, is the only option checked.
        assertEquals("-+-", checked(activity));

        choose(activity, R.id.full_preview);
        assertEquals("+--", checked(activity));
        assertEquals("full preview", Constanty.type_preview);
        // The choice is also written under the "type_preview" key.
        assertEquals("full preview", new SharedPreferance().GetSharedPreferences(activity, "type_preview"));
        choose(activity, R.id.no_preview);
        assertEquals("--+", checked(activity));
        // The none option is stored as "none preview".
        assertEquals("none preview", new SharedPreferance().GetSharedPreferences(activity, "type_preview"));

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof Fragment5);
        // Back returns to the More screen (Fragment5) and leaves Vars.fragBack null.
        assertNull(Vars.fragBack);
    }

    @Test
    public void savedChoiceIsRestoredAtStart() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        openSettings(first);
        choose(first, R.id.full_preview);
        // Clears the static value, so the second Activity can only get "full preview" from the
        // stored preference.
        freshProcess();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("full preview", Constanty.type_preview);
        openSettings(activity);
        assertEquals("+--", checked(activity));
    }

    @Test
    public void unknownStoredValueChecksNothingAndSkipsThePreview() {
        // An unknown value is stored before the Activity starts, so it is what gets restored.
        new SharedPreferance().SaveSharedPreferences("type_preview", "medium preview", RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("medium preview", Constanty.type_preview);
        openSettings(activity);
        assertEquals("---", checked(activity));
        // With no option matching, the player's prepare screen is expected to appear at 2400 ms.
        assertPrepareShowsAfter(activity, 2400);
    }

    private static void open(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static void openSettings(Activity activity) {
        open(activity, R.id.drawer_list, 4);
        open(activity, R.id.more_list, 1);
    }

    private static void choose(Activity activity, int option) {
        activity.findViewById(option).performClick();
        // A second of clock time lets the option's flip animation finish before rotations are
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** "+" where an option shows its check image, "-" where it shows its empty box, "?" otherwise. */
    private static String checked(Activity activity) {
        int[][] options = {{R.id.full_check, R.id.full_uncheck}, {R.id.short_check, R.id.short_uncheck},
                {R.id.no_check, R.id.no_unchek}};
        StringBuilder shown = new StringBuilder();
        for (int[] option : options) {
            float check = activity.findViewById(option[0]).getRotationY();
            float uncheck = activity.findViewById(option[1]).getRotationY();
            // Check at 0° with the empty box at 90° shows as "+". The reverse shows as "-", and
            // any angle caught mid-animation shows as "?".
            shown.append(check == 0 && uncheck == 90 ? "+" : check == 90 && uncheck == 0 ? "-" : "?");
        }
        return shown.toString();
    }

    /** Opens the first superset's player from the Supersets section; the prepare screen shows at millis. */
    private static void assertPrepareShowsAfter(Activity activity, long millis) {
        open(activity, R.id.drawer_list, 1);
        // Row 0 of the sets list is the first superset.
        open(activity, R.id.sets, 0);
        // Frames wait for the clock instead of moving it; the clock moves in 10 ms steps, a timer tick each.
        ShadowChoreographer.setPaused(true);
        activity.findViewById(R.id.btn_play).performClick();
        ShadowLooper.idleMainLooper();
        View prepare = activity.findViewById(R.id.prepare_layout);
        // The clock is checked in 10 ms steps. For 2400 the prepare screen must be INVISIBLE
        // through 2390 ms and VISIBLE at 2400, 2410 and 2420, which pins the moment to one step.
        for (long t = 10; t <= millis + 20; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            assertEquals("at " + t + " ms", t < millis ? View.INVISIBLE : View.VISIBLE, prepare.getVisibility());
        }
    }
}
