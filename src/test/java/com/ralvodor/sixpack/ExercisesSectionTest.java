/*
 * Drives the app's exercises section through a real Activity under Robolectric, as a user walks
 * it. The path goes from the home tiles and the side drawer to a category list, an exercise's
 * detail with its photo pager, the looping video player, and the banner and interstitial ads
 * around them. Every test starts a new activity in start(), and the tap, back and openExercise
 * helpers drain the main looper after each action, so fragment transactions and posted work finish
 * before the checks. Images arrive from the image loader's own threads, so assertShows polls for
 * them. Static state such as Vars.fragBack and Constanty.ready_interstial carries across screens,
 * so the tests check it too.
 */
package com.ralvodor.sixpack;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.adapter.ImagePagerAdapter;
import com.ralvodor.sixpack.fragment.Fragment1;
import com.ralvodor.sixpack.fragment.Fragment1_2_Exercises;
import com.ralvodor.sixpack.fragment.Fragment1_3_Exercise_Full;
import com.ralvodor.sixpack.fragment.Fragment1_4_Exercise_Video;
import com.ralvodor.sixpack.fragment.Fragment2;
import com.ralvodor.sixpack.fragment.Fragment3;
import com.ralvodor.sixpack.fragment.Fragment4;
import com.ralvodor.sixpack.fragment.Fragment5;
import com.ralvodor.sixpack.my_class_advanced.Constanty;
import com.ralvodor.sixpack.my_class_advanced.SharedPreferance;
import com.smaato.soma.BannerView;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The exercises section as a user walks it: home, category list, exercise detail, video, and the ads around them. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesSectionTest {

    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void start() {
        Vars.fragBack = null; // a new process starts with no Back handler
        // setup() takes the activity through create, start and resume, and the looper is then
        // drained so the first fragment is committed.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeTilesShowTheirImageAndTheDrawerSwitchesSections() {
        int[] tiles = {R.id.view1, R.id.view2, R.id.view3, R.id.view4};
        for (int i = 0; i < 4; i++) {
            ImageView image = (ImageView) activity.findViewById(tiles[i]).findViewById(R.id.image_exercises);
            // Tile i shows category image i+1 from the assets, so the tiles match categories 1 to
            // 4 in order.
            assertShows("assets://exercises_category/" + (i + 1) + ".png", image);
        }
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        ListView sections = (ListView) activity.findViewById(R.id.drawer_list);
        Class<?>[] shown = {Fragment2.class, Fragment3.class, Fragment4.class, Fragment5.class, Fragment1.class};
        // Drawer rows in the order they are opened. It ends on row 0, so the home section is also
        // checked as reachable from the drawer.
        int[] rows = {1, 2, 3, 4, 0};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(R.id.dehaze_lay).performClick(); // each section's own menu button
            // The drawer slides rather than jumping, so frames must run before its open state
            // changes.
            frames(drawer);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            sections.performItemClick(sections.getChildAt(rows[i]), rows[i], rows[i]);
            frames(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            // Each drawer row puts its own section fragment into the container.
            assertEquals(shown[i], current().getClass());
        }
    }

    @Test
    public void tileOpensItsExerciseListAndBothBacksReturnHome() {
        // The third tile opens the third category, whose header shows that category's name.
        tap(R.id.view3);
        assertEquals(activity.getString(R.string.ex_type_3), text(R.id.category));
        ListView list = (ListView) activity.findViewById(R.id.exercises_list);
        // The first photo of each exercise, named with suffix 1, serves as its row image.
        String[] photos = {"russian_twists", "bicycle_crunches", "side_plank"};
        int[] names = {R.string.ex_name_7, R.string.ex_name_8, R.string.ex_name_9};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(activity.getString(names[i]), ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertShows("assets://images/" + photos[i] + "1.png", (ImageView) row.findViewById(R.id.image_exercises));
        }
        // The header's back button returns to the home fragment.
        tap(R.id.back_lay);
        assertEquals(Fragment1.class, current().getClass());

        tap(R.id.view3);
        // The system Back does the same, and leaves no Back handler set once home is showing.
        back();
        assertEquals(Fragment1.class, current().getClass());
        assertEquals(null, Vars.fragBack);
    }

    @Test
    public void rowOpensTheDetailWithItsPhotosAndBackReturnsToTheList() {
        openExercise(R.id.view1, 1); // Sit-ups, id 2
        assertEquals(activity.getString(R.string.ex_name_2), text(R.id.title));
        assertEquals(activity.getString(R.string.ex_desc_header_2), text(R.id.ex_info_header));
        assertEquals(activity.getString(R.string.ex_desc_body_2), text(R.id.ex_info));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertTrue(pager.getAdapter() instanceof ImagePagerAdapter);
        // The exercise has two photos, one page each.
        assertEquals(2, pager.getAdapter().getCount());
        assertShows("assets://images/situps1.png", (ImageView) pager.getChildAt(0));
        assertShows("assets://images/situps2.png", (ImageView) pager.getChildAt(1));
        ((CirclePageIndicator) activity.findViewById(R.id.indicator)).setCurrentItem(1); // throws unless bound to the pager
        assertEquals(1, pager.getCurrentItem());

        // Back restores the list with all three rows.
        back();
        assertEquals(Fragment1_2_Exercises.class, current().getClass());
        assertEquals(3, ((ListView) activity.findViewById(R.id.exercises_list)).getChildCount());
    }

    @Test
    public void playLoopsTheClipFadesTheMenuZoomsAndDoneReturns() {
        openExercise(R.id.view4, 0); // Plank, id 10
        tap(R.id.play);
        assertEquals(Fragment1_4_Exercise_Video.class, current().getClass());
        // The banner container is hidden while the video plays.
        assertEquals(View.GONE, activity.findViewById(R.id.adViewContainer).getVisibility());

        VideoView video = (VideoView) activity.findViewById(R.id.video_view);
        ShadowVideoView player = shadowOf(video);
        assertTrue(player.getVideoURIString().endsWith("android_asset/video/plank1.mp4"));
        assertTrue(new File(player.getVideoURIString().substring("file://".length())).length() > 0);
        // Calling the prepared callback by hand stands in for the player becoming ready, and the
        // fragment starts playback from it.
        player.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        video.pause(); // the clip's end, as the shadow has no decoder: the view forgets it
        ReflectionHelpers.setField(player, "uri", null);
        // On completion the fragment sets the same clip again, so it loops.
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(String.valueOf(player.getVideoURIString()).endsWith("android_asset/video/plank1.mp4"));
        player.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        // Pausing the activity stops playback, and resuming it starts playback again.
        controller.pause(); // the app goes to the background, and comes back
        assertFalse(video.isPlaying());
        controller.resume();
        assertTrue(video.isPlaying());

        View menu = activity.findViewById(R.id.info);
        View done = activity.findViewById(R.id.back);
        View zoom = activity.findViewById(R.id.zoom);
        // The first tap on the video hides the menu and makes Done and Zoom unclickable, so hidden
        // buttons take no taps. The second tap restores both.
        tap(R.id.video_view);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        assertFalse(done.isClickable() || zoom.isClickable());
        tap(R.id.video_view);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(done.isClickable() && zoom.isClickable());

        View sizer = activity.findViewById(R.id.video_sizer);
        SystemClock.sleep(1000); // zoom ignores taps within 1 s of the last one, counted from boot at first
        tap(R.id.zoom);
        // Lets the scale animation run its full length before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1.8f, sizer.getScaleX(), 0.001f);
        // A second zoom returns the video to its normal size.
        tap(R.id.zoom);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1.0f, sizer.getScaleX(), 0.001f);

        // Done goes back to the detail, and the banner shows again.
        tap(R.id.back);
        assertEquals(Fragment1_3_Exercise_Full.class, current().getClass());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adViewContainer).getVisibility());
    }

    @Test
    public void bannerSizesItselfAndPlayShowsTheInterstitialOnlyAfterTheGap() {
        View container = activity.findViewById(R.id.adViewContainer);
        assertTrue(((android.view.ViewGroup) container).getChildAt(0) instanceof BannerView);
        // 50 dp in pixels at the screen's density: 50 at density 1.0, 100 at 2.0.
        int fiftyDp = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        assertEquals(fiftyDp, container.getLayoutParams().height);

        openExercise(R.id.view2, 0);
        SharedPreferance prefs = new SharedPreferance();
        // No interstitial has been shown yet, and opening the detail has loaded one.
        assertEquals("", prefs.GetSharedPreferences(activity, "interst"));
        assertTrue(Constanty.ready_interstial);
        // With no earlier show time saved, Play shows the ad and records when.
        tap(R.id.play);
        String shownAt = prefs.GetSharedPreferences(activity, "interst");
        assertFalse(shownAt.isEmpty());
        assertFalse(Constanty.ready_interstial); // shown, then closed

        // Coming back to the detail loads the next ad.
        tap(R.id.back);
        assertTrue(Constanty.ready_interstial); // the detail loads the next one
        // This Play falls within the gap since the last show, so the ad stays ready and the saved
        // time is unchanged.
        tap(R.id.play);
        assertTrue(Constanty.ready_interstial); // within Constanty.seconds: not shown
        assertEquals(shownAt, prefs.GetSharedPreferences(activity, "interst"));
    }

    /**
     * Opens the category behind a home tile, then the row at the given position.
     */
    private void openExercise(int tile, int row) {
        tap(tile);
        ListView list = (ListView) activity.findViewById(R.id.exercises_list);
        // The click goes through the list's item listener, as a real tap on that visible row
        // would.
        list.performItemClick(list.getChildAt(row), row, row);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks the view and drains the main looper, so the screen change it posts is done before
     * returning.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void back() {
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The fragment now in the activity's single content container.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Robolectric draws no frames, and DrawerLayout moves its drawer in computeScroll: run ~40 frames. */
    private static void frames(DrawerLayout drawer) {
        for (int i = 0; i < 40; i++) {
            // 40 frames of 16 ms each come to 640 ms of simulated time.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** The image loader decodes on its own threads and posts the result: wait until the view holds uri's bitmap. */
    private static void assertShows(String uri, ImageView view) {
        // Up to 100 tries with 50 ms sleeps between them, about 5 s of real time.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache());
            // The view must hold exactly a bitmap cached for this URI, so a placeholder or another
            // image does not pass.
            if (view.getDrawable() instanceof BitmapDrawable && cached.contains(((BitmapDrawable) view.getDrawable()).getBitmap())) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when the image never showed within the tries.
        fail(uri + " not shown");
    }
}
