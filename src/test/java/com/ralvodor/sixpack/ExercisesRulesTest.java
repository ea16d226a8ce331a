/*
 * Robolectric tests that pin down the rules under the exercises section. They cover the strings
 * Time_Format gives per format code, and when InterstitialSoma shows an ad, judged by the saved
 * "interst" time and the gap in Constanty.seconds. They also cover how OnSingleClickListener drops
 * quick repeat clicks, how both adapters rebind reused row views, and which database rows the
 * exercise queries return. The interstitial test changes the static Constanty.seconds and puts it
 * back in finally, because statics outlive a single test.
 */
package com.ralvodor.sixpack;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.sixpack.Soma_banner.InterstitialSoma;
import com.ralvodor.sixpack.adapter.Adapter_Exercises;
import com.ralvodor.sixpack.adapter.Adapter_Exercises_Type;
import com.ralvodor.sixpack.database.DataBase;
import com.ralvodor.sixpack.listener.OnSingleClickListener;
import com.ralvodor.sixpack.my_class_advanced.Constanty;
import com.ralvodor.sixpack.my_class_advanced.Exercises;
import com.ralvodor.sixpack.my_class_advanced.ExercisesTypes;
import com.ralvodor.sixpack.my_class_advanced.SharedPreferance;
import com.ralvodor.sixpack.timer.Time_Format;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the exercises section and its ads rest on. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesRulesTest {

    /**
     * Application context from Robolectric, used to build every object under test and to reach its
     * preferences and database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void timeFormatsByCode() {
        Time_Format format = new Time_Format();
        // 3725000 ms is 3725 s, which is 62 min 5 s, so code 1 prints mm:ss with the minute count
        // not capped at 59.
        assertEquals("62:05", format.set_format(3725000, 1)); // minutes do not wrap at the hour
        // 65430 ms is 1 min 5.43 s, and code 2 keeps one decimal of the seconds.
        assertEquals("01:05.4", format.set_format(65430, 2));
        // 65437 ms is 5.437 s past the minute and shows as 05.43, so code 3 cuts the third decimal
        // rather than rounding it to 05.44.
        assertEquals("01:05.43", format.set_format(65437, 3));
        // Code 4 gives a bare second count, and for 4200 ms that count is 5, one above the 4 whole
        // seconds elapsed.
        assertEquals("5", format.set_format(4200, 4));
        // Code 5 drops the leading zero of the minutes: 65000 ms gives 1:05, not 01:05.
        assertEquals("1:05", format.set_format(65000, 5));
        // Code 6 gives whole minutes only: 61000 ms gives 1.
        assertEquals("1", format.set_format(61000, 6));
        // A code outside 1 to 6 gives an empty string.
        assertEquals("", format.set_format(65000, 7));
    }

    /** Instrumenting the ad package lets its System.currentTimeMillis() follow Robolectric's clock. */
    @Test
    @Config(instrumentedPackages = "com.ralvodor.sixpack.Soma_banner")
    public void interstitialShowsOnlyWhenReadyAndPastTheGap() {
        SharedPreferance prefs = new SharedPreferance();
        int limit = Constanty.seconds;
        Constanty.ready_interstial = false;
        try {
            InterstitialSoma soma = new InterstitialSoma(context);
            // Without a loaded ad nothing is shown, so no show time is saved and the key still
            // reads empty.
            soma.want_interstitial(); // nothing loaded yet
            assertEquals("", prefs.GetSharedPreferences(context, "interst"));
            // The load finishes through the main looper, and finishing it raises the shared ready
            // flag.
            ShadowLooper.idleMainLooper();
            assertTrue(Constanty.ready_interstial);

            Constanty.seconds = 60;
            // The last show time is saved in seconds, as step 82 shows by storing "161" for 161000
            // ms.
            prefs.SaveSharedPreferences("interst", "100", context);
            // At 160 s the gap since 100 s is exactly 60, which equals the limit, so the ad stays
            // unshown.
            SystemClock.setCurrentTimeMillis(160000);
            soma.want_interstitial();
            ShadowLooper.idleMainLooper();
            assertEquals("100", prefs.GetSharedPreferences(context, "interst"));
            assertTrue(Constanty.ready_interstial);

            // At 161 s the gap is 61, more than 60, so the ad is shown and the new time is saved.
            SystemClock.setCurrentTimeMillis(161000);
            soma.want_interstitial();
            ShadowLooper.idleMainLooper();
            assertEquals("161", prefs.GetSharedPreferences(context, "interst"));
            assertFalse(Constanty.ready_interstial); // shown and closed
        } finally {
            Constanty.seconds = limit;
        }
    }

    @Test
    public void singleClickListenerWaitsMoreThan600msFromTheLastAcceptedClick() {
        // A one-element array, so the anonymous listener can change the count.
        final int[] clicks = {0};
        View view = new View(context);
        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks[0]++;
            }
        });
        // Moves the clock well past 600 ms, so the first click clears the window.
        SystemClock.sleep(1000);
        view.performClick();
        assertEquals(1, clicks[0]);
        // Exactly 600 ms after the accepted click is still too soon.
        SystemClock.sleep(600);
        view.performClick();
        assertEquals(1, clicks[0]);
        // 601 ms after the accepted click passes.
        SystemClock.sleep(1);
        view.performClick();
        assertEquals(2, clicks[0]);
        SystemClock.sleep(300);
        view.performClick(); // rejected: does not restart the window
        // This click is 601 ms after the last accepted one but only 301 ms after the rejected one,
        // so it proves the window counts from accepted clicks only.
        SystemClock.sleep(301);
        view.performClick();
        assertEquals(3, clicks[0]);
    }

    /** A list hands a row's view on to another position: each adapter binds it for that position. */
    @Test
    public void reusedRowViewsShowTheirNewPositionsSelectionAndLayout() {
        Robolectric.buildActivity(Activity.class).setup(); // starts the image loader
        Adapter_Exercises exercises = new Adapter_Exercises(context, R.layout.fragment1_list_view_item,
                new Exercises().getExercisesByType(context, 1, "en"));
        ListView list = new ListView(context);
        exercises.setList(list);
        // Selecting a position whose row has not been built yet checks that the selection is
        // applied when the row is bound later.
        exercises.changeItem(0); // chosen while its row is off screen
        // A view made for position 1 is reused for position 0, and it must take on the selected
        // title colour.
        View row = exercises.getView(0, exercises.getView(1, null, list), list);
        assertEquals(context.getResources().getColor(R.color.selected_item), ((TextView) row.findViewById(R.id.title)).getCurrentTextColor());
        // Reused again for position 1, the title goes back to black, so the colour is set on every
        // bind and not only for the selected row.
        row = exercises.getView(1, row, list);
        assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.title)).getCurrentTextColor());

        ExercisesTypes types = new ExercisesTypes();
        Adapter_Exercises_Type categories = new Adapter_Exercises_Type(context, 0, types.getExercisesTypes(context, "en"),
                types.get_Count_exercise(context));
        // View types alternate by position, 0 for even and 1 for odd, so consecutive categories
        // get different row layouts.
        assertEquals(Arrays.asList(0, 1, 0, 1), Arrays.asList(categories.getItemViewType(0), categories.getItemViewType(1),
                categories.getItemViewType(2), categories.getItemViewType(3))); // type1 and type2 rows are not swapped
    }

    @Test
    public void exerciseQueriesLeaveOut74And75AndOtherLanguages() {
        DataBase helper = new DataBase(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Ids 74, 75 and 76 in English and 77 in German, all in exercise type 1, each with two
        // photos.
        Object[][] rows = {{74, "en"}, {75, "en"}, {76, "en"}, {77, "de"}};
        for (Object[] row : rows) {
            db.execSQL("insert into exercises (id, name, lang, id_, id_type, text) values (?, ?, ?, ?, 1, ?)",
                    new Object[]{row[0], "Extra", row[1], row[0], "Text"});
            db.execSQL("insert into exercises_photo (name, id_exercise, number_foto) values (?, ?, 2)",
                    new Object[]{"extra" + row[0], row[0]});
        }
        // A German category, so the category list can be checked for filtering by language.
        db.execSQL("insert into exercises_types (name, id_, lang) values (?, ?, ?)", new Object[]{"Bauch", 1, "de"});
        helper.close();

        List<Integer> ids = new ArrayList<>();
        for (Exercises exercise : new Exercises().getExercisesByType(context, 1, "en")) {
            ids.add(exercise.id);
        }
        // Of the added rows only 76 is listed, after the three built-in ones: 74 and 75 are left
        // out though English, and 77 because it is German.
        assertEquals("[1, 2, 3, 76]", ids.toString());
        // The count for the first category is 4, matching the four English ids above.
        assertEquals(4, (int) new ExercisesTypes().get_Count_exercise(context).get(0));
        // The German category does not add to the four English ones.
        assertEquals(4, new ExercisesTypes().getExercisesTypes(context, "en").size());
        assertEquals(1, new ExercisesTypes().getExercisesTypes(context, "de").size());
        // Asking for a German row in English yields an Exercises whose id is 0, not the row
        // itself.
        assertEquals(0, new Exercises().getExercisesById(context, 77, "en").id);
    }
}
