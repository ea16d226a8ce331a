/*
 * Robolectric tests that call the Supersets and Exercises data methods directly with the
 * application context, against the app's database, and check what those methods and raw SQL counts
 * return. superset() builds each fixture the way the app does: it saves a superset, takes the
 * highest superset id as its id, and appends exercises at the order determineExerciseOrder
 * reports. details() turns each SupersetDetailInfo row into an "exerciseId seconds circleNumber"
 * string, so one list comparison checks both row order and content. Each execSQL or count call
 * opens its own DataBase helper and closes it before returning.
 */
package com.ralvodor.sixpack;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.sixpack.database.DataBase;
import com.ralvodor.sixpack.my_class_advanced.Exercises;
import com.ralvodor.sixpack.my_class_advanced.Supersets;
import com.ralvodor.sixpack.my_class_advanced.model.SupersetDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The queries that write and read the user's own supersets and exercises, on the seeded database. */
@RunWith(RobolectricTestRunner.class)
public class MySupersetsDataTest {

    /**
     * JUnit builds a new instance for each test, so these fields are not shared between tests.
     */
    private final Context c = RuntimeEnvironment.getApplication();
    private final Supersets supersets = new Supersets();
    private final Exercises exercises = new Exercises();

    @Test
    public void exerciseLinksKeepTheirOrderAndSecondsPerCircle() {
        circleRepsIdsRunAhead();
        // Three links are added in call order, so they get orders 0, 1 and 2, and details lists
        // them as 4, 7, 1.
        int id = superset(4, "10/20", 7, "30/40", 1, "50/60");
        assertEquals(Arrays.asList("4 10/20 2", "7 30/40 2", "1 50/60 2"), details(id));

        // The three calls give 4 order 2, 1 order 0 and 7 order 1, so the rows are read back as 1,
        // 7, 4, as the next assertion expects.
        supersets.updateExerciseOrder(c, id, 4, 2);
        supersets.updateExerciseOrder(c, id, 1, 0);
        supersets.updateExerciseOrder(c, id, 7, 1);
        // Only exercise 7's seconds change, and its position stays where the reordering put it.
        supersets.updateCirclesReps(c, id, 7, "2/200");
        assertEquals(Arrays.asList("1 50/60 2", "7 2/200 2", "4 10/20 2"), details(id));
        assertEquals("2/200", supersets.getCirclesSeconds(c, id, 7));
        // This method takes its arguments as (seconds, exercise, superset), not in
        // updateCirclesReps' order.
        supersets.updateSuperSetExercisesCirclesReps(c, "3/3", 4, id);
        assertEquals(Arrays.asList("1 50/60 2", "7 2/200 2", "4 3/3 2"), details(id));
    }

    @Test
    public void aSupersetExerciseIsReadInTheLanguageAsked() {
        int id = superset(4, "10/20");
        // Adds a German name for catalogue exercise 4, so the lookup below can only find
        // "Beinheben" through the 'de' language argument.
        execSQL("insert into exercises (name, lang, id_, id_type, text) values ('Beinheben', 'de', 4, 1, '')");
        Exercises german = exercises.getExercisesSuperSetsByID(c, id, "de", 4);
        // The name comes from the exercises table in the asked language, and the seconds come from
        // this superset's link.
        assertEquals(Arrays.asList(4, "Beinheben", "10/20"), Arrays.asList(german.id, german.nameExerciseString, german.circleRepsString));
    }

    @Test
    public void deletesLeaveNoLinksOwnExercisesOrPhotoRowsBehind() {
        circleRepsIdsRunAhead();
        exercises.saveExercise(c, "Wall sit", "en", "");
        // The newest exercise id is taken as the one just saved.
        int own = exercises.getMaxExercise(c);
        // Attaches photo number 1, which the deletion below reports as "photo_<id>1".
        exercises.saveExercisePhoto(c, 1);
        int id = superset(4, "10/20", 7, "30/40", own, "50/60");
        int other = superset(4, "5/5");

        supersets.deleteExerciseIdFromSuperset(c, 7, id);
        assertEquals(Arrays.asList("4 10/20 2", own + " 50/60 2"), details(id));
        assertEquals(0, orphanCircleReps());
        assertEquals(7, exercises.getExercisesById(c, 7, "en").id);

        // deleteSuperSet is expected to return the photo names of the own exercises it removes,
        // and null when it removes none, as for `other` below.
        assertEquals(Arrays.asList("photo_" + own + "1"), supersets.deleteSuperSet(c, id));
        // A superset that no longer exists reads back as an empty name.
        assertEquals("", supersets.getSupersetNameById(c, id));
        assertEquals(0, count("select count(*) from supersets_exercises where id_superset=" + id));
        assertEquals(0, orphanCircleReps());
        assertEquals(0, count("select count(*) from exercises where id=" + own)
                + count("select count(*) from exercises_photo where id_exercise=" + own));
        assertEquals(4, exercises.getExercisesById(c, 4, "en").id);
        // A catalogue exercise yields no photo names, and the other superset's link to it must
        // still be there afterwards.
        assertNull(exercises.deleteExercise(c, 4));
        assertEquals(Arrays.asList("4 5/5 2"), details(other));
        assertNull(supersets.deleteSuperSet(c, other));
    }

    @Test
    public void customSecondsAreSummedAndListedPerCircle() {
        int id = superset(4, "10/20", 7, "30/45");
        superset(1, "100/100");
        // Only this superset's seconds count: (10 + 20 + 30 + 45) × 1000 = 105000 ms. The 100/100
        // superset is left out.
        assertEquals(105000, exercises.getTotalTimeForCustomSuperset(c, id));
        // Milliseconds are listed exercise by exercise in link order, each exercise's circles in
        // turn: 10/20 gives 10000 and 20000, then 30/40 gives 30000 and 45000.
        assertEquals(Arrays.asList(10000, 20000, 30000, 45000), exercises.getTimeListForSuperset(c, id));
    }

    // A new 2-circle superset holding (exercise id, seconds) pairs in the order given, as the app adds them.
    private int superset(Object... pairs) {
        supersets.saveSuperSet(c, "Mine", 0, 2);
        // The new superset is taken to be the one with the highest id.
        int id = supersets.getMaxSuperSetType(c);
        for (int i = 0; i < pairs.length; i += 2) {
            // determineExerciseOrder is read before each save, so the links get consecutive orders
            // starting at 0 (compare MySupersetsTest, which expects 0 for an empty superset).
            supersets.saveSuperSetExercises(c, id, (Integer) pairs[i], 2, (String) pairs[i + 1], supersets.determineExerciseOrder(c, id));
        }
        return id;
    }

    /** Circle-reps ids need not follow the link ids they point at: here a removed row puts them one ahead. */
    private void circleRepsIdsRunAhead() {
        execSQL("insert into super_sets_circle_reps (id_supersets_exercises, circle_number, circle_reps) values (0, 0, '')");
        execSQL("delete from super_sets_circle_reps where id_supersets_exercises = 0");
    }

    private void execSQL(String sql) {
        DataBase data = new DataBase(c);
        data.getReadableDatabase().execSQL(sql);
        data.close();
    }

    private List<String> details(int id) {
        List<String> rows = new ArrayList<>();
        for (SupersetDetailInfo info : supersets.getSupersetDetailInfo(c, id)) {
            rows.add(info.getExerciseId() + " " + info.getCircleReps() + " " + info.getCircleNumber());
        }
        return rows;
    }

    private int orphanCircleReps() {
        // Counts circle-reps rows whose link id no longer matches any supersets_exercises row.
        return count("select count(*) from super_sets_circle_reps where id_supersets_exercises not in (select id from supersets_exercises)");
    }

    private int count(String query) {
        DataBase data = new DataBase(c);
        SQLiteDatabase db = data.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // A count(*) query always returns exactly one row, so the cursor is read without checking
        // moveToFirst.
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        data.close();
        return n;
    }
}
