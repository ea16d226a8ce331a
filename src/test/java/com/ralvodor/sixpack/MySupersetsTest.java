/*
 * End-to-end Robolectric tests of the "My supersets" section. Each test starts the launcher
 * Activity, opens the section as drawer entry 2, and drives it by tapping views, setting spinners
 * and wheels, and answering dialogs. Each tap idles the main looper, so posted work has run before
 * the next check. Results are checked both in the views and in what Supersets and Exercises read
 * back from the database. Some fixtures go through the screens (newSuperset, createOwnExercise,
 * openExercise), while mySuperset seeds the database directly and then opens the superset.
 * takePhoto answers the camera request with an 8×8 bitmap, and photo() gives the file path the app
 * is expected to write.
 */
package com.ralvodor.sixpack;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralvodor.sixpack.my_class_advanced.Exercises;
import com.ralvodor.sixpack.my_class_advanced.Supersets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each step of the "My supersets" section, driven from the launcher Activity. Wheel position p is 2 + 2p seconds. */
@RunWith(RobolectricTestRunner.class)
public class MySupersetsTest {

    /**
     * Set up anew before each test by start().
     */
    private Activity a;
    private final Supersets supersets = new Supersets();
    private final Exercises exercises = new Exercises();

    @Before
    public void start() {
        // setup() takes the Activity through create, start and resume, so its views exist when
        // tests look them up.
        a = Robolectric.buildActivity(Activity.class).setup().get();
        // The buttons that drop quick repeat taps count from clock time 0, where the emulated clock starts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void emptyListShowsTheCreateHintAndAddOpensTheNewSuperset() {
        openMySupersets();
        // With no supersets yet, the create hint is visible and the list of own supersets is
        // hidden.
        assertTrue(view(R.id.info_create).isShown());
        assertFalse(view(R.id.custom).isShown());
        click(R.id.add);
        assertEquals("New superset", text(R.id.title));
    }

    @Test
    public void newSupersetIsStoredAndOpensItsEmptyExerciseScreenWithTheAddDialog() {
        openMySupersets();
        click(R.id.add);
        // The recovery spinner offers 4 choices, and the repeat wheel runs from "1 time" to "10
        // times".
        assertEquals(4, ((Spinner) view(R.id.recovery)).getCount());
        String[] times = ((WheelPicker) view(R.id.repeat)).getDisplayedValues();
        assertEquals(list("1 time", "10 times"), list(times[0], times[times.length - 1]));
        back();
        // Repeat wheel position 2 means 3 times, so the stored superset should read ("Core", 3
        // circles, recovery 2), with recovery 2 coming from spinner index 2.
        newSuperset("Core", 2);
        int id = supersets.getMaxSuperSetType(a);
        Supersets stored = supersets.getSuperSetById(a, id);
        assertEquals(list("Core", 3, 2), list(stored.nameSuperSetString, stored.repetCircles, stored.recovery));
        // getSuperSetsTypes(…, "1") is expected to list the newly stored superset first.
        assertEquals(id, supersets.getSuperSetsTypes(a, "en", "1").get(0).id);

        assertEquals("Core", text(R.id.title));
        assertTrue(view(R.id.add_txt).isShown());
        assertFalse(view(R.id.start_superset_button).isShown());
        click(R.id.add);
        assertEquals("Create exercise", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.create_exercices)).getText().toString());
        tapDialog(R.id.cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An empty name stores the hint; after Clear both are empty and the name stored is "".
        back();
        click(R.id.add);
        String hint = ((EditText) view(R.id.name_superset)).getHint().toString();
        click(R.id.save);
        // When the name field is left empty, the stored name equals the field's hint.
        assertEquals(hint, supersets.getSupersetNameById(a, supersets.getMaxSuperSetType(a)));
        back();
        click(R.id.add);
        type(R.id.name_superset, "x");
        click(R.id.clear);
        assertEquals("", ((EditText) view(R.id.name_superset)).getHint().toString());
        click(R.id.save);
        assertEquals("", supersets.getSupersetNameById(a, supersets.getMaxSuperSetType(a)));
    }

    @Test
    public void catalogueExerciseIsAddedWithSecondsPerCircle() {
        // Builds a 2-circle superset (wheel position 1), opens the category behind tile view2, and
        // opens row 1 of that category's list.
        openExercise("Core", R.id.view2, 1);
        assertEquals("Reverse crunches", text(R.id.title));
        back(); // back returns to the category's list
        assertEquals("Reverse crunches", ((TextView) ((ListView) view(R.id.exercises_list)).getChildAt(1).findViewById(R.id.title)).getText().toString());
        ListView list = (ListView) view(R.id.exercises_list);
        // Reopens the same row after going back, to check the full screen again from the list.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        assertEquals(2, ((ViewPager) view(R.id.view_pager)).getAdapter().getCount());
        assertTrue(text(R.id.ex_info).length() > 0);
        // The screen has no Save button until Add is tapped.
        assertFalse(view(R.id.save).isShown());
        click(R.id.add);
        assertTrue(view(R.id.save).isShown());
        ViewGroup wheels = (ViewGroup) view(R.id.wheel_container);
        // One seconds wheel per circle, and this superset has 2 circles.
        assertEquals(2, wheels.getChildCount());
        String[] seconds = ((WheelPicker) wheels.getChildAt(0)).getDisplayedValues();
        // With 2 + 2p seconds, positions 0 to 99 give 2 to 200.
        assertEquals(list("2", "200"), list(seconds[0], seconds[seconds.length - 1]));
        // Position 4 gives 2 + 8 = 10 seconds and position 9 gives 2 + 18 = 20, stored as "10/20".
        setWheels(wheels, 4, 9);
        click(R.id.save);
        assertEquals(list("Reverse crunches: 2 CIRCLES AND 10/20 SECONDS"), exerciseRows());
        assertTrue(view(R.id.start_superset_button).isShown());
    }

    @Test
    public void catalogueExercisePlaysItsVideoInALoopWithZoomAndDone() {
        openExercise("Core", R.id.view1, 0);
        String name = text(R.id.title);
        click(R.id.play);
        VideoView video = (VideoView) view(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        assertTrue(shadow.getVideoURIString().endsWith(".mp4"));
        video.pause();
        // Completion is fired by hand while paused. The state returning to START shows the clip
        // restarting, which is how the loop works.
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        click(R.id.zoom);
        // A second of clock time lets the zoom animation finish before the scale is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1.8f, video.getScaleX(), 0.01f);
        click(R.id.zoom);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1.0f, video.getScaleX(), 0.01f);
        click(R.id.back);
        assertEquals(name, text(R.id.title));
        assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState()); // the clip left with its screen
    }

    @Test
    public void ownExerciseIsSavedWithItsPhotoAfterTheSecondsAreChosen() throws Exception {
        openMySupersets();
        newSuperset("Core", 1);
        click(R.id.add);
        tapDialog(R.id.create_exercices);
        type(R.id.name_exercise, "Wall sit");
        type(R.id.description_exercise, "Back to the wall");
        takePhoto();
        click(R.id.save);
        // Order 0 means no link has been stored yet: the exercise joins the superset only after
        // the seconds dialog and the second Save.
        assertEquals(0, supersets.determineExerciseOrder(a, supersets.getMaxSuperSetType(a)));
        // Positions 14 and 19 give 2 + 28 = 30 and 2 + 38 = 40 seconds.
        setWheels((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.wheel), 14, 19);
        tapDialog(R.id.done);
        assertEquals("Seconds per circle: 30/40", text(R.id.seconds_txt));
        click(R.id.save);

        assertEquals(list("Wall sit: 2 CIRCLES AND 30/40 SECONDS"), exerciseRows());
        int id = exercises.getMaxExercise(a);
        Exercises own = exercises.getExercisesById(a, id, "en");
        // Own exercises are stored with idType 5.
        assertEquals(list("Wall sit", "Back to the wall", 5), list(own.nameExerciseString, own.descriptionExerciseString, own.idType));
        File photo = photo(id, 1);
        try (FileInputStream in = new FileInputStream(photo)) {
            // The photo file starts with FF D8, the JPEG start-of-image marker.
            assertEquals(list(0xFF, 0xD8), list(in.read(), in.read()));
        }
        ImageView image = row(0).findViewById(R.id.image_exercises);
        List<Bitmap> loaded = new ArrayList<>();
        // The row image is loaded asynchronously. The loop polls for up to 100 × 20 ms for the
        // bitmap to reach the image loader's memory cache, idling between polls so delivery can
        // run. It then checks that the row shows that same bitmap.
        for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
            loaded = MemoryCacheUtils.findCachedBitmapsForImageUri(Uri.fromFile(photo).toString(), ImageLoader.getInstance().getMemoryCache());
        }
        assertTrue(loaded.contains(((BitmapDrawable) image.getDrawable()).getBitmap()));
    }

    @Test
    public void editModeDragsARowByItsHandleAndKeepsTheOrderAfterReopening() {
        mySuperset(4, 7);
        assertEquals(list("Leg raises: 2 CIRCLES AND 10/20 SECONDS", "Russian twists: 2 CIRCLES AND 30/40 SECONDS"), exerciseRows());
        click(R.id.edit);
        View first = row(0), handle = first.findViewById(R.id.drag_button), list = view(R.id.superset_details_recycler_view);
        // The touch starts at the centre of the drag handle horizontally and the centre of the
        // first row vertically.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each 0.15 of a row height further down, reach 1.5 rows in total. Idling after
        // each move lets the drag follow before the next one.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + i * first.getHeight() * 0.15f, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + 1.5f * first.getHeight(), 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Tapping Edit again leaves edit mode.
        click(R.id.edit);

        back();
        // Going back and reopening the superset reloads its rows, so the swapped order below must
        // come from storage.
        tap(((ViewGroup) view(R.id.custom)).getChildAt(0));
        assertEquals(list("Russian twists: 2 CIRCLES AND 30/40 SECONDS", "Leg raises: 2 CIRCLES AND 10/20 SECONDS"), exerciseRows());
    }

    @Test
    public void editModeEditsACatalogueRowAndAnOwnRow() {
        mySuperset(4);
        createOwnExercise("Wall sit");
        int own = exercises.getMaxExercise(a);
        click(R.id.edit);
        tap(row(0).findViewById(R.id.edit_button));
        ViewGroup wheels = (ViewGroup) view(R.id.wheel_container);
        // The wheels open at the stored 10/20, which is positions 4 and 9.
        assertEquals(list(4, 9), positions(wheels));
        // Position 24 gives 2 + 48 = 50 seconds.
        setWheels(wheels, 4, 24);
        click(R.id.save);
        assertEquals("Leg raises: 2 CIRCLES AND 10/50 SECONDS", exerciseRows().get(0));

        click(R.id.edit);
        tap(row(1).findViewById(R.id.edit_button));
        assertEquals("Wall sit", text(R.id.name_exercise));
        // The own exercise is opened in its editing form with its one existing photo.
        assertEquals(1, ((ViewGroup) view(R.id.photos)).getChildCount());
        type(R.id.name_exercise, "Wall sit 2");
        type(R.id.description_exercise, "Lower");
        takePhoto();
        click(R.id.choose_seconds);
        wheels = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.wheel);
        // The dialog opens at the stored 30/40, which is positions 14 and 19. Below, position 29
        // gives 60 seconds.
        assertEquals(list(14, 19), positions(wheels));
        setWheels(wheels, 14, 29);
        tapDialog(R.id.done);
        click(R.id.save);
        assertEquals("Wall sit 2: 2 CIRCLES AND 30/60 SECONDS", exerciseRows().get(1));
        assertEquals("Lower", exercises.getExercisesById(a, own, "en").descriptionExerciseString);
        // The new photo is numbered 2, after the existing photo 1.
        assertEquals(list("photo_" + own + "1", "photo_" + own + "2"), exercises.getSupersetExercisesPhotosById(a, own));
        assertTrue(photo(own, 1).exists() && photo(own, 2).exists());
    }

    @Test
    public void editModeDeletesRowsAndAnOwnExerciseWithItsPhoto() {
        int id = mySuperset(4);
        createOwnExercise("Wall sit");
        int own = exercises.getMaxExercise(a);
        click(R.id.edit);
        // Row 1 is the own exercise. Deleting it also removes its photo file, and the exercise
        // itself then reads back with an empty name.
        tap(row(1).findViewById(R.id.delete_button));
        assertFalse(photo(own, 1).exists());
        assertEquals("", exercises.getExercisesById(a, own, "en").nameExerciseString);
        tap(row(0).findViewById(R.id.delete_button));
        assertEquals(0, exerciseRows().size());
        click(R.id.edit);
        // Once the last row is gone, Start is hidden again.
        assertFalse(view(R.id.start_superset_button).isShown());
        assertEquals(0, supersets.getSupersetDetailInfo(a, id).size());
    }

    @Test
    public void mySupersetsEditsAndDeletesASupersetWithItsOwnExercises() {
        openMySupersets();
        newSuperset("Core", 1);
        createOwnExercise("Wall sit");
        int own = exercises.getMaxExercise(a);
        back();
        assertEquals(list("Core"), rows(R.id.custom, R.id.superset_name));

        click(R.id.edit);
        tap(((ViewGroup) view(R.id.custom)).getChildAt(0).findViewById(R.id.edit_button));
        assertEquals("Core", text(R.id.name_superset));
        // Spinner index 2 was chosen when the superset was created.
        assertEquals(2, ((Spinner) view(R.id.recovery)).getSelectedItemPosition());
        type(R.id.name_superset, "Core 2");
        ((Spinner) view(R.id.recovery)).setSelection(3);
        click(R.id.save_button);
        // Saving pops the edit screen so the list is shown again.
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount()); // in the place of the list left
        assertEquals(list("Core 2"), rows(R.id.custom, R.id.superset_name));
        // The list stays in edit mode, with its button reading "Done".
        assertEquals("Done", text(R.id.edit));
        assertEquals(3, supersets.getRecovery(a, supersets.getMaxSuperSetType(a)));

        // Deleting the superset also removes its own exercise and that exercise's photo.
        tap(((ViewGroup) view(R.id.custom)).getChildAt(0).findViewById(R.id.delete_button));
        assertEquals(0, rows(R.id.custom, R.id.superset_name).size());
        assertEquals(0, supersets.getSuperSetsTypes(a, "en", "1").size());
        assertEquals("", exercises.getExercisesById(a, own, "en").nameExerciseString);
        assertFalse(photo(own, 1).exists());
    }

    @Test
    public void startPlaysEachRoundWithItsOwnSecondsInTheListOrder() {
        int id = mySuperset(4, 7);
        // The orders are swapped directly in the database, so exercise 7 comes first. Reopening
        // from the list makes the player use the stored order.
        supersets.updateExerciseOrder(a, id, 4, 1);
        supersets.updateExerciseOrder(a, id, 7, 0);
        openMySupersets();
        tap(((ViewGroup) view(R.id.custom)).getChildAt(0));
        click(R.id.start_superset_button);
        click(R.id.playlist);

        RecyclerView playlist = (RecyclerView) view(R.id.exercise_recycle_view);
        RecyclerView.Adapter adapter = playlist.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A holder is created and bound for each position, so every item is read, not only the
            // rows that are laid out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(playlist, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView time = row.itemView.findViewById(R.id.time);
            // Rows with no time view are the rest rows.
            shown.add(time == null ? "rest" : ((TextView) row.itemView.findViewById(R.id.title)).getText() + " " + time.getText());
        }
        // Each circle plays a rest, then every exercise in list order with that circle's own
        // seconds: circle 1 uses 30 and 10, circle 2 uses 40 and 20.
        assertEquals(list("rest", "1 Russian twists 30 seconds", "2 Leg raises 10 seconds",
                "rest", "1 Russian twists 40 seconds", "2 Leg raises 20 seconds"), shown);
    }

    @Test
    public void nextStopsAtTheLastRowWhenEachRoundHasOneExercise() {
        mySuperset(4);
        click(R.id.start_superset_button);
        for (int row = 2; row <= 4; row++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the button's repeat-tap window
            click(R.id.next_btn);
            // Math.min keeps the expected row at 3, so the fourth tap on Next must stay on the
            // last row.
            assertEquals(Math.min(row, 3), Harness.row(Harness.shown(a))); // rest, round 2's exercise, no further
        }
    }

    // A new 2-circle superset holding catalogue exercises with 10/20, 30/40, … seconds, opened on its exercise screen.
    private int mySuperset(int... exerciseIds) {
        supersets.saveSuperSet(a, "Mine", 0, 2);
        int id = supersets.getMaxSuperSetType(a);
        for (int i = 0; i < exerciseIds.length; i++) {
            // Exercise i gets (20i + 10)/(20i + 20) seconds and order i: 10/20 for i = 0, 30/40
            // for i = 1.
            supersets.saveSuperSetExercises(a, id, exerciseIds[i], 2, (20 * i + 10) + "/" + (20 * i + 20), i);
        }
        openMySupersets();
        tap(((ViewGroup) view(R.id.custom)).getChildAt(0));
        return id;
    }

    private void openMySupersets() {
        ListView drawer = (ListView) view(R.id.drawer_list);
        // Drawer entry 2 opens the "My supersets" section.
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        idle();
    }

    // From the list: Add, then name, "every round" recovery and the repeat wheel's position; Save.
    private void newSuperset(String name, int timesPosition) {
        click(R.id.add);
        // Fills in the name field on the new-superset form.
        type(R.id.name_superset, name);
        ((Spinner) view(R.id.recovery)).setSelection(2);
        ((WheelPicker) view(R.id.repeat)).setSelectedItemPosition(timesPosition);
        click(R.id.save);
    }

    // A new 2-circle superset, then Add exercises → category tile → the row's full screen.
    private void openExercise(String superset, int tile, int row) {
        openMySupersets();
        newSuperset(superset, 1);
        click(R.id.add);
        tapDialog(R.id.add_exercices);
        click(tile);
        ListView list = (ListView) view(R.id.exercises_list);
        list.performItemClick(list.getChildAt(row), row, row);
        idle();
    }

    // An own exercise with one photo and 30/40 seconds, chosen through Save's time dialog.
    private void createOwnExercise(String name) {
        click(R.id.add);
        tapDialog(R.id.create_exercices);
        type(R.id.name_exercise, name);
        takePhoto();
        click(R.id.save);
        setWheels((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.wheel), 14, 19);
        tapDialog(R.id.done);
        click(R.id.save);
    }

    private void takePhoto() {
        click(R.id.add_photo);
        ShadowActivity activity = shadowOf(a);
        // Returns the intent the app started for a result; the next line checks that it asked for
        // the camera.
        Intent camera = activity.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Answers as a camera does without an output URI, with the thumbnail in the "data" extra.
        activity.receiveResult(camera, android.app.Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        idle();
    }

    private File photo(int exerciseId, int n) {
        // For example, exercise 12's photo 1 is expected at …/images/photo_121.jpg.
        return new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.ralvodor.sixpack/SixPack/images/photo_" + exerciseId + n + ".jpg");
    }

    private View row(int i) {
        return ((ViewGroup) view(R.id.superset_details_recycler_view)).getChildAt(i);
    }

    private List<String> exerciseRows() {
        return rows(R.id.superset_details_recycler_view, R.id.title, R.id.time);
    }

    // The texts of each row of a list, joined by ": ".
    private List<String> rows(int list, int... texts) {
        List<String> rows = new ArrayList<>();
        // The list view is looked up again for each row and each text.
        for (int i = 0; i < ((ViewGroup) view(list)).getChildCount(); i++) {
            String row = "";
            for (int id : texts) {
                // ": " is inserted only between texts, so a single text has no separator.
                row += (row.isEmpty() ? "" : ": ") + ((TextView) ((ViewGroup) view(list)).getChildAt(i).findViewById(id)).getText();
            }
            rows.add(row);
        }
        return rows;
    }

    private static void setWheels(ViewGroup wheels, int... positions) {
        // Wheel i is set to positions[i]; any further wheels keep their positions.
        for (int i = 0; i < positions.length; i++) {
            ((WheelPicker) wheels.getChildAt(i)).setSelectedItemPosition(positions[i]);
        }
    }

    private static List<Integer> positions(ViewGroup wheels) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < wheels.getChildCount(); i++) {
            positions.add(((WheelPicker) wheels.getChildAt(i)).getCurrentItemPosition());
        }
        return positions;
    }

    private static List<Object> list(Object... items) {
        return Arrays.asList(items);
    }

    private void tapDialog(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private View view(int id) {
        return a.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        tap(view(id));
    }

    private void back() {
        a.onBackPressed();
        idle();
    }

    private static void tap(View view) {
        // performClick runs the click listener at once, and the idle that follows runs whatever it
        // posted.
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs the main-thread tasks that are due, without moving the clock forward.
        ShadowLooper.idleMainLooper();
    }
}
