/*
 * Tests drive the Activity through Harness helpers: start(choice) builds it with a preview
 * setting, tap/tapRow click, run(ms) moves the clock on and runs due work, and phase/row read
 * where the player is. follow() polls every 10 ms and turns the player's run into "phase@row
 * screen duration" entries, with screen() picking the views that matter in each phase. Every test
 * gets Harness.Engine as its TextToSpeech shadow, whose spoken texts land in said and whose sounds
 * land in played. One test swaps in SlowEngine, which holds back the prepare prompt so a tap can
 * land while it is being said.
 */
package com.ralvodor.sixpack;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvodor.sixpack.fragment.Fragment2_1_Supersets_Exercise;
import com.ralvodor.sixpack.my_class_advanced.SharedPreferance;
import com.ralvodor.sixpack.timer.Counter;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ralvodor.sixpack.Harness.*;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The ready-made supersets, their rounds and the workout player, from the Activity: a whole superset, the controls
 * (on Quick abs: 2 rounds of Crunches 30 s and Flutter kicks 30 s), the preview lengths, and the player's Counter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Harness.Engine.class)
public class SupersetsSectionTest {

    @Test
    public void listsTheTenReadyMadeSupersetsAndColoursTheTappedOne() throws Exception {
        Activity activity = start("short preview").get();
        ListView sets = supersets(activity);
        String[] names = {"Beginner abs", "Six pack basics", "Lower abs burn", "Oblique shred", "Core crusher",
                "Plank power", "Quick abs", "Flat belly", "Abs on fire", "Hard core"};
        int[] exercises = {3, 3, 3, 3, 4, 2, 2, 3, 4, 3};
        int[] kcal = {40, 70, 65, 60, 90, 45, 30, 75, 110, 95};
        int[] minutes = {4, 6, 7, 7, 9, 3, 3, 7, 12, 10};
        assertEquals(10, sets.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            // ListView only keeps views for visible rows, so each row is scrolled to and given 50
            // ms to lay out before it is read.
            sets.setSelection(i);
            run(50);
            // getChildAt counts from the first visible row, so the list position is shifted by
            // getFirstVisiblePosition().
            View row = sets.getChildAt(i - sets.getFirstVisiblePosition());
            assertEquals(names[i], text(row, R.id.title));
            assertEquals(exercises[i] + " Exercises", text(row, R.id.nr_exercises));
            assertEquals(kcal[i] + " kcal", text(row, R.id.info_kcal));
            assertEquals(minutes[i] + " min", text(row, R.id.time));
        }
        tapRow(sets, 2);
        View row = sets.getChildAt(2 - sets.getFirstVisiblePosition());
        assertEquals(activity.getResources().getColor(R.color.selected_item),
                ((TextView) row.findViewById(R.id.title)).getCurrentTextColor());
        // The same tap also fills the fragment container with the tapped superset, whose category
        // title is its name.
        assertEquals("Lower abs burn", text(activity.findViewById(R.id.fragment), R.id.category));
    }

    /** The rounds screen: its title, then per round a header and the numbered exercises, each with an image. */
    private static void expectRounds(Activity activity, String name, int rounds, String... exercises) {
        assertEquals(name, text(activity.findViewById(R.id.fragment), R.id.category));
        ListView list = activity.findViewById(R.id.exercises_list);
        // Each round is one header row followed by one row per exercise; for Beginner abs, 3
        // exercises over 2 rounds give perRound 4 and 8 rows, with headers at 0 ("Round 1") and 4
        // ("Round 2").
        int perRound = exercises.length + 1;
        assertEquals(rounds * perRound, list.getAdapter().getCount());
        for (int i = 0; i < rounds * perRound; i++) {
            // A null convertView makes the adapter inflate each row anew, so rows that are off
            // screen are checked too.
            View row = list.getAdapter().getView(i, null, list);
            int e = i % perRound;
            if (e == 0) {
                assertEquals("Round " + (i / perRound + 1) + " Rest time 30 seconds", text(row, R.id.textSeparator));
            } else {
                // Title and time are joined with ", " so one expected string such as "Crunches, 30
                // seconds" checks both, prefixed by the exercise's number within its round.
                assertEquals(e + " " + exercises[e - 1], text(row, R.id.title) + ", " + text(row, R.id.time));
                assertNotNull(((ImageView) row.findViewById(R.id.image_exercises)).getDrawable());
            }
        }
    }

    @Test
    public void aRowOrTheHomeStartButtonOpensTheRoundsOfItsSuperset() throws Exception {
        Activity activity = start("short preview").get();
        // The home start button opens the daily workout, 3 rounds of 4 exercises; back_lay then
        // returns to the superset list.
        tap(activity.findViewById(R.id.center_but));
        expectRounds(activity, "Daily abs workout", 3, "Crunches, 40 seconds", "Leg raises, 40 seconds",
                "Russian twists, 40 seconds", "Plank, 45 seconds");
        tap(activity.findViewById(R.id.back_lay));
        tapRow(supersets(activity), 0);
        expectRounds(activity, "Beginner abs", 2, "Crunches, 30 seconds", "Leg raises, 30 seconds",
                "Plank, 30 seconds");
    }

    /** What the player shows as it enters its current phase. */
    private static String screen(Fragment player) {
        View v = player.getView();
        ProgressBar top = v.findViewById(R.id.progressBar_top);
        // Phases as the player reports them: 0 the exercise name, 1 the preview header, 2 the
        // prepare info, 3 the running exercise with seconds left, total left and the top bar's
        // progress/secondary, anything else the rest screen.
        switch (phase(player)) {
            case 0: return text(v, R.id.descript_ex_name);
            case 1: return text(v, R.id.header_text);
            case 2: return text(v, R.id.time_exercises_info);
            case 3: return text(v, R.id.time_exercises) + " " + text(v, R.id.total_time) + " " + top.getProgress() + "/"
                    + top.getSecondaryProgress();
            default: return text(v, R.id.rest_exerc_name) + " " + text(v, R.id.rest_value);
        }
    }

    /** Lets the player run for at most ms, noting each phase@row it enters, its screen and how long it took. */
    private static List<String> follow(Activity activity, Fragment player, long ms) {
        List<String> seen = new ArrayList<>();
        String last = "";
        boolean look = false;
        long since = SystemClock.uptimeMillis();
        // run(10) advances SystemClock, so the loop ends after ms of simulated time.
        for (long end = since + ms; SystemClock.uptimeMillis() < end; ) {
            run(10);
            // Once another fragment is shown, the player has been left and recording stops.
            String now = shown(activity) != player ? "left" : phase(player) + "@" + row(player);
            int i = seen.size() - 1;
            if (!now.equals(last)) {
                // A change closes the previous entry by appending how long it lasted, counted from
                // when it was entered.
                if (i >= 0) seen.set(i, seen.get(i) + " " + (SystemClock.uptimeMillis() - since));
                // "left" itself is never added, so the list ends with the last phase's entry; on a
                // timeout that last entry has no duration.
                if (now.equals("left")) return seen;
                since = SystemClock.uptimeMillis();
                seen.add(now);
                last = now;
                look = true;
            } else if (look) { // the phase's first tick has drawn its screen
                // The bare "phase@row" entry is replaced by it plus its screen. For example "3@1"
                // becomes "3@1 44 02:29 0/300", and " 45000" is added when the phase ends. A phase
                // that lasts a single tick keeps no screen text.
                seen.set(i, now + " " + screen(player));
                look = false;
            }
        }
        return seen;
    }

    @Test
    public void runsAWholeSupersetPhaseByPhaseWithItsSoundsThenReturns() throws Exception {
        Activity activity = start("short preview").get();
        Fragment player = player(activity, 5); // Plank power: 2 rounds of Plank 45 s, Side plank 30 s
        View root = player.getView();
        // 240 s is a cap; the finish overlay returning to the rounds screen ends the run sooner.
        List<String> seen = follow(activity, player, 240000);
        // phase@row, what the screen shows 10 ms in (seconds left, total left, top bar), how long it lasts
        String[] expected = {"0@1 Plank 2400", "1@1 Preview 5000", "2@1 45 seconds 2900", "3@1 44 02:29 0/300 45000",
                "0@2 Side plank 2400", "1@2 Preview 5000", "2@2 30 seconds 2900", "3@2 29 01:44 300/500 30000",
                "4@3 Plank 45 seconds 30000",
                "0@4 Plank 2900", "1@4 Preview 5000", "2@4 45 seconds 2900", "3@4 44 01:14 500/800 45000",
                "0@5 Side plank 2400", "1@5 Preview 5000", "2@5 30 seconds 2900",
                "3@5 29 00:29 800/1000 30810"}; // under 1.2 s left the finish overlay, 2 s later back
        // Same number of entries means no phase was added or skipped.
        assertEquals(expected.length, seen.size());
        for (int i = 0; i < expected.length; i++) {
            // Splitting at the last space separates the screen part, which must match exactly,
            // from the duration, which may be off by 20 ms of polling.
            int cut = expected[i].lastIndexOf(' ');
            assertEquals(expected[i].substring(0, cut), seen.get(i).substring(0, cut));
            // The top bar counts thousandths of the 150 s of exercise time. Plank 45 s is 0..300
            // and Side plank 30 s is 300..500, so "300/500" shows what is done and where the
            // current exercise ends. The total left of 02:29 is 149 s: one second has ticked off
            // the 150.
            assertEquals(seen.get(i), Long.parseLong(expected[i].substring(cut + 1)),
                    Long.parseLong(seen.get(i).substring(cut + 1)), 20);
        }
        assertEquals(View.VISIBLE, root.findViewById(R.id.finish_superset_layout).getVisibility());
        assertEquals("45 kcal", text(root, R.id.info_kcal_text));
        assertEquals("Plank power", text(activity.findViewById(R.id.fragment), R.id.category));

        List<String> words = new ArrayList<>();
        // Per exercise: its name and length, then the extras from index 2 on, which are the
        // next-exercise prompt, the rest announcements with their countdown, or "Workout
        // complete".
        for (String[] ex : new String[][]{{"Plank", "45", "Next exercise: "},
                {"Side plank", "30", "Rest time 30 seconds", "Next exercise: Plank45seconds", "5", "4", "3", "2", "1"},
                {"Plank", "45", "Next exercise: "}, {"Side plank", "30", "Workout complete"}}) {
            // The 13 words that every exercise says: name, length, 3-2-1, Go!, halfway, ten
            // seconds left and the last five-second countdown.
            words.addAll(Arrays.asList(ex[0], ex[1] + " seconds", "3", "2", "1", "Go!", "Halfway there",
                    "10 more seconds", "5", "4", "3", "2", "1"));
            words.addAll(Arrays.asList(ex).subList(2, ex.length));
        }
        // said must hold exactly these words in this order, with nothing extra.
        assertEquals(words, said);
        String beep = SOUNDS[0];
        // played is compared in order as well; beep stands for SOUNDS[0], the sound played most
        // often.
        assertEquals(Arrays.asList(beep, beep, beep, beep, SOUNDS[3], SOUNDS[1], SOUNDS[2], beep, beep, beep, beep), played);
    }

    @Test
    public void previewLastsWhatSettingsChose() throws Exception {
        String[] choices = {"full preview", "short preview", "none preview"};
        // With no preview, phase 1 is still entered, but it lasts only about 15 ms; the tolerance
        // of 10 covers the 10 ms polling.
        long[] lengths = {10000, 5000, 15};
        for (int i = 0; i < 3; i++) {
            ActivityController<Activity> app = start(choices[i]);
            Activity activity = app.get();
            tap(activity.findViewById(R.id.center_but)); // the home screen's start button
            tap(activity.findViewById(R.id.btn_play));
            List<String> seen = follow(activity, shown(activity), 13000);
            // Entry 0 is the name phase, so entry 1 is the preview, whose duration is the last
            // field.
            String preview = seen.get(1);
            assertTrue(preview, preview.startsWith("1@1"));
            assertEquals(lengths[i], Long.parseLong(preview.substring(preview.lastIndexOf(' ') + 1)), 10);
            // Each Activity is taken through pause, stop and destroy before the next choice starts
            // a new one.
            app.pause().stop().destroy();
        }
    }

    @Test
    public void counterPausesAndResumesFromWhatWasLeft() {
        final long[] left = {-1};
        final int[] finished = {-1};
        Counter counter = new Counter();
        // The tick listener gets the ms left and the id given here (7); the finish listener gets
        // the same id.
        counter.setOnTickListener((millis, id) -> left[0] = millis, 7);
        counter.setOnFinishListener(id -> finished[0] = id);
        counter.start(1000);
        run(300);
        // 1000 ms started, 300 run: 700 left. Pausing must then freeze both the ticks and the
        // finish for the 2 s that follow.
        assertEquals(700, counter.pause());
        long lastTick = left[0];
        run(2000);
        assertEquals(lastTick, left[0]);
        assertEquals(-1, finished[0]);
        // resume() gives back the 700 ms that were left at the pause.
        assertEquals(700, counter.resume());
        run(690);
        assertEquals(-1, finished[0]);
        // 690 ms after resuming, the last tick reports 10 ms left and no finish yet; 10 ms more
        // fire the finish with id 7.
        assertEquals(10, left[0]);
        run(10);
        assertEquals(7, finished[0]);
    }

    /** Robolectric draws no frames; a drawn frame is where the sliding panel moves on (computeScroll). */
    private static void frames(SlidingUpPanelLayout panel, long ms) {
        for (long t = 0; t < ms; t += 10) {
            run(10);
            // Each 10 ms step lets the panel move one animation step, as a drawn frame would.
            panel.computeScroll();
        }
    }

    /**
     * The ring's alpha tells playing (1) from paused (0.5), as the tests below assert.
     */
    private static float ring(View player) {
        return player.findViewById(R.id.progress_exercises).getAlpha();
    }

    @Test
    public void muteKeepsTheMusicVolumeAndPlayPauseAndRotationKeepTheTimeLeft() throws Exception {
        ActivityController<Activity> controller = start("none preview");
        Activity activity = controller.get();
        Fragment player = player(activity, 6);
        View v = player.getView();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The music stream is set to 6 first, so muting (0) and restoring (6) can be told apart.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // Tapping R.id.unmute sets the music stream to 0, and tapping R.id.mute brings back the 6
        // that was there.
        tap(v.findViewById(R.id.unmute));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tap(v.findViewById(R.id.mute));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(v.findViewById(R.id.play_btn).isEnabled());
        run(7000); // description 2.4 s, no preview, prepare 2.9 s: 28.x s of Crunches left
        assertEquals("28", text(v, R.id.time_exercises));
        tap(v.findViewById(R.id.play_btn));
        // Pausing halves the ring's alpha, and the seconds shown do not move over the next 5 s.
        assertEquals(0.5f, ring(v), 0);
        run(5000);
        assertEquals("28", text(v, R.id.time_exercises));
        tap(v.findViewById(R.id.play_btn));
        assertEquals(1f, ring(v), 0);
        run(1000);
        assertEquals("27", text(v, R.id.time_exercises));

        // "+land" adds landscape to the current qualifiers; configurationChange() then applies it
        // to the running Activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        run(10);
        // The view and fragment from before the rotation are still used, and the control layout is
        // still found in it.
        assertNotNull(v.findViewById(R.id.player_control_layout));
        assertEquals(3, phase(player));
        // The rotation neither restarts the exercise nor loses time: phase 3 stays, 27 is still
        // shown, and it counts on to 26 a second later.
        assertEquals("27", text(v, R.id.time_exercises));
        run(1000);
        assertEquals("26", text(v, R.id.time_exercises));
    }

    @Test
    public void nextPreviousAndSkipMoveAlongTheRows() throws Exception {
        Activity activity = start("short preview").get();
        // Quick abs has 2 rounds of Crunches and Flutter kicks, so the list is 0 header, 1
        // Crunches, 2 Flutter kicks, 3 header, 4 Crunches, 5 Flutter kicks; the player's row
        // numbers use the same positions.
        tapRow(supersets(activity), 6);
        ListView rounds = activity.findViewById(R.id.exercises_list);
        // Tapping a header does not start the player; the rounds screen stays shown.
        tapRow(rounds, 0); // a round's header
        assertTrue(shown(activity) instanceof Fragment2_1_Supersets_Exercise);
        tapRow(rounds, 2);
        Fragment player = shown(activity);
        View v = player.getView();
        View prev = v.findViewById(R.id.prev_btn);
        View next = v.findViewById(R.id.next_btn);
        run(2500);
        assertEquals("Flutter kicks", text(v, R.id.descript_ex_name));
        assertTrue(prev.isEnabled() && next.isEnabled());
        tap(prev);
        assertEquals("Crunches", text(v, R.id.descript_ex_name));
        // At row 1, the first exercise, prev is disabled.
        assertFalse(prev.isEnabled());
        run(1000); // Crunches' name screen is on
        // The word count before the tap makes said.get(spoken) the first word after it: next
        // announces the new row's name right away.
        int spoken = said.size();
        tap(next);
        assertEquals("Flutter kicks", text(v, R.id.descript_ex_name));
        assertEquals("Flutter kicks", said.get(spoken));
        run(2500);
        tap(next);
        run(700);
        // next from row 2 moves on to row 3, the rest before round 2, which names the upcoming
        // Crunches.
        assertEquals(3, row(player)); // the rest before round 2
        assertEquals("Crunches", text(v, R.id.rest_exerc_name));
        tap(v.findViewById(R.id.skip_lay));
        // Skipping the rest goes straight to row 4, where prev is disabled as it was at row 1.
        assertEquals(4, row(player));
        assertEquals("Crunches", text(v, R.id.descript_ex_name));
        assertFalse(prev.isEnabled());
        run(2500);
        int words = said.size();
        tap(v.findViewById(R.id.skip)); // the preview's
        // Skipping the preview jumps to the prepare phase, which first says the exercise length.
        assertEquals(2, phase(player));
        assertTrue(v.findViewById(R.id.prepare_layout).isShown());
        assertEquals("30 seconds", said.get(words));
        tap(next);
        assertEquals(5, row(player));
        // Row 5 is the last row, so next is disabled and prev is not.
        assertTrue(prev.isEnabled() && !next.isEnabled());
    }

    /** An engine that takes 1.5 s to say the prepare prompt and, as a real one, reports no end for a prompt it stopped. */
    @Implements(TextToSpeech.class)
    public static class SlowEngine extends Harness.Engine {
        /**
         * The delay is posted to the main looper, so run() is what lets it come due.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Runnable prompt;

        @Implementation
        @Override
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            // Every other utterance is handled by Harness.Engine unchanged.
            if (!"prepare_text".equals(utteranceId)) return super.speak(text, queueMode, params, utteranceId);
            // The prompt is still recorded in said, since super.speak is not called for it.
            said.add(text.toString());
            UtteranceProgressListener listener = getUtteranceProgressListener();
            // The pending callback is kept so that stop() can withdraw it; a stopped prompt
            // therefore never reports onDone.
            prompt = () -> listener.onDone(utteranceId);
            handler.postDelayed(prompt, 1500);
            return TextToSpeech.SUCCESS;
        }

        @Implementation
        @Override
        protected int stop() {
            handler.removeCallbacks(prompt);
            return super.stop();
        }
    }

    @Test
    @Config(shadows = SlowEngine.class)
    public void nextWhileThePreparePromptIsSaidGivesTheNextRowItsOwnPhases() throws Exception {
        Activity activity = start("none preview").get();
        Fragment player = player(activity, 6);
        run(3000); // name 2.4 s, no preview, then the prompt
        assertEquals(2, phase(player));
        tap(player.getView().findViewById(R.id.next_btn));
        List<String> seen = follow(activity, player, 3000);
        // The next row starts at its own name phase and lasts the full 2.4 s, then moves to its
        // preview; the withdrawn prompt of the earlier row does not push the new row along.
        assertEquals("0@2 Flutter kicks", seen.get(0).substring(0, seen.get(0).lastIndexOf(' ')));
        assertEquals(2400, Long.parseLong(seen.get(0).substring(seen.get(0).lastIndexOf(' ') + 1)), 20);
        assertTrue(seen.get(1), seen.get(1).startsWith("1@2"));
    }

    @Test
    public void playlistPanelPausesJumpsToATappedRowAndResumes() throws Exception {
        Fragment player = player(start("none preview").get(), 6);
        View v = player.getView();
        SlidingUpPanelLayout panel = v.findViewById(R.id.sliding_layout);
        // 7 s in, with no preview, Crunches is running.
        run(7000);
        tap(v.findViewById(R.id.playlist));
        frames(panel, 500);
        assertEquals(EXPANDED, panel.getPanelState());
        // Opening the playlist pauses the player (half-alpha ring), and 3 s of frames leave the
        // time unchanged.
        assertEquals(0.5f, ring(v), 0);
        String left = text(v, R.id.time_exercises);
        frames(panel, 3000);
        assertEquals(left, text(v, R.id.time_exercises));
        tap(v.findViewById(R.id.playlist));
        frames(panel, 1500);
        assertEquals(COLLAPSED, panel.getPanelState());
        // Closing the panel resumes the player, so the seconds left drop below the value before.
        assertEquals(1f, ring(v), 0);
        assertTrue(Integer.parseInt(text(v, R.id.time_exercises)) < Integer.parseInt(left));

        tap(v.findViewById(R.id.playlist));
        frames(panel, 500);
        RecyclerView list = v.findViewById(R.id.exercise_recycle_view);
        // Adapter position 4 matches the rounds list, so it is round 2's Crunches, numbered 1
        // within its round.
        View row = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("1 Crunches", text(row, R.id.title));
        tap(row);
        frames(panel, 500);
        assertEquals(COLLAPSED, panel.getPanelState());
        // Tapping a playlist row closes the panel and restarts the player at that row's name
        // phase.
        assertEquals(4, row(player));
        assertEquals("Crunches", text(v, R.id.descript_ex_name));
    }

    @Test
    public void backAsksFirstAndLeavingUnlocksTheDrawerShowsTheBannerAndAsksForAnAd() throws Exception {
        Activity activity = start("short preview").get();
        Fragment player = player(activity, 6);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View drawerList = activity.findViewById(R.id.drawer_list);
        View banner = activity.findViewById(R.id.adViewContainer);
        // While the player is shown, the drawer is locked closed and the banner is gone.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(drawerList));
        assertEquals(View.GONE, banner.getVisibility());
        // First back then cancel keeps the player; then back then ok leaves it. After each choice
        // the dialog closes, and 1 s lets the change settle.
        for (int id : new int[]{R.id.cancel_exit, R.id.ok_exit}) {
            assertSame(player, shown(activity));
            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            tap(dialog.findViewById(id));
            assertFalse(dialog.isShowing());
            run(1000);
        }
        assertTrue(shown(activity) instanceof Fragment2_1_Supersets_Exercise);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(drawerList));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Leaving writes a non-empty value under the "interst" key in the app's preferences.
        assertFalse(new SharedPreferance().GetSharedPreferences(activity, "interst").isEmpty());
    }
}
