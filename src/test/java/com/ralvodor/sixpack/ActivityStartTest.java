/*
 * Starts the launcher activity under Robolectric. It checks that the first section shows four
 * category tiles with the expected names and counts, read against ExercisesTypes on the seeded
 * database.
 */
package com.ralvodor.sixpack;

import android.view.View;
import android.widget.TextView;

import com.ralvodor.sixpack.my_class_advanced.ExercisesTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActivityStartTest {

    @Test
    public void opensOnTheFourCategoriesWithTheirSeededCounts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs the queued main-looper work so that the first section's views are filled in.
        ShadowLooper.idleMainLooper();

        List<Integer> counts = new ExercisesTypes().get_Count_exercise(activity);
        String[] names = {"Upper abs", "Lower abs", "Obliques", "Full core"};
        int[] tiles = {R.id.view1, R.id.view2, R.id.view3, R.id.view4};
        for (int i = 0; i < 4; i++) {
            View tile = activity.findViewById(tiles[i]);
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.title)).getText().toString());
            // Each seeded category holds three exercises.
            assertEquals(3, (int) counts.get(i));
            // A tile's caption is its count followed by " Exercises", e.g. "3 Exercises".
            assertEquals(counts.get(i) + " Exercises", ((TextView) tile.findViewById(R.id.nr_exercises)).getText().toString());
        }
    }
}
