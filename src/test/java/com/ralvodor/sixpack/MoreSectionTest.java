/*
 * Tests the More section, which drawer row 4 opens, and the Web_view page it links to. The section
 * has a contact header that expands to show social links, a list of rows that each start an intent
 * or open Settings, and fallbacks for when social apps or the store are missing. Robolectric
 * records started activities instead of launching them, and the tap and tapRow helpers return the
 * next recorded intent, or null when none was started. The tall screen qualifier lays out every
 * row, so list.getChildAt(position) finds each one.
 */
package com.ralvodor.sixpack;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.sixpack.fragment.Set_Preview;
import com.ralvodor.sixpack.web.Web_view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More section (Fragment5) and the web page it opens, on a screen tall enough for every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MoreSectionTest {

    /**
     * Store page link, used for the Rate row and as the text of the share rows.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.ralvodor.sixpack";

    @Test
    public void contactHeaderExpandsAndOpensEachLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        openMore(activity);
        ImageView arrow = activity.findViewById(R.id.arrow);
        TextView url = activity.findViewById(R.id.url);
        // The contact links start out hidden.
        assertFalse(url.isShown());
        // The first click shows the links and turns the arrow into the red down indicator. The
        // second hides them and restores the plain arrow.
        activity.findViewById(R.id.contact_vgbutton).performClick();
        assertTrue(url.isShown());
        assertEquals(R.drawable.ic_down_indicator_red, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.contact_vgbutton).performClick();
        assertFalse(url.isShown());
        assertEquals(R.drawable.ic_indicator, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // With no Facebook or Twitter app installed, the links use web addresses.
        assertEquals("www.facebook.com/exampleapp", tap(activity, R.id.facebook).getDataString());
        assertEquals("https://twitter.com/exampleapp", tap(activity, R.id.twiter).getDataString());
        assertEquals(Web_view.class.getName(), tap(activity, R.id.web).getComponent().getClassName());
        Intent instagram = tap(activity, R.id.istagram);
        assertEquals("http://instagram.com/exampleapp", instagram.getDataString());
        // The Instagram intent names the Instagram app's package.
        assertEquals("com.instagram.android", instagram.getPackage());
        // Mail goes through a chooser around an ACTION_SENDTO intent.
        Intent mail = chosen(tap(activity, R.id.mail), Intent.ACTION_SENDTO);
        assertEquals("mailto: team@mail.example", mail.getDataString());
        assertEquals("Dear Alex", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void listRowsStartTheirIntentsAndSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = openMore(activity);
        int[] titles = {R.string.settings, R.string.rate_us, R.string.send_feed, R.string.tell_friend,
                R.string.sharef, R.string.tweet, R.string.other_apps};
        int[] icons = {R.drawable.settings, R.drawable.rate_app, R.drawable.send_feedback, R.drawable.tell_friend,
                R.drawable.facebook, R.drawable.twittervgfit1, R.drawable.ic_googleplay};
        for (int i = 0; i < 7; i++) {
            // List child 0 is not one of these rows, so row i sits at child i+1. Titles are shown
            // with a leading space.
            assertEquals(" " + activity.getString(titles[i]), ((TextView) list.getChildAt(i + 1).findViewById(R.id.title)).getText().toString());
            ImageView icon = list.getChildAt(i + 1).findViewById(R.id.image_more);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // Row 2 opens the store page.
        assertEquals(STORE, tapRow(activity, list, 2).getDataString());
        Intent feedback = chosen(tapRow(activity, list, 3), Intent.ACTION_SENDTO);
        assertEquals("mailto: feedback@mail.example", feedback.getDataString());
        Intent friend = chosen(tapRow(activity, list, 4), Intent.ACTION_SENDTO);
        // Telling a friend sends the store link as the message text.
        assertEquals(STORE, friend.getStringExtra(Intent.EXTRA_TEXT));
        Intent facebook = chosen(tapRow(activity, list, 5), Intent.ACTION_SEND);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(STORE, facebook.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.twitter.android", chosen(tapRow(activity, list, 6), Intent.ACTION_SEND).getPackage());
        assertEquals("market://search?q=pub:Example+Apps", tapRow(activity, list, 7).getDataString());

        // Checked last because the Settings row starts no activity; it swaps the fragment for
        // Set_Preview, which removes the list.
        assertNull(tapRow(activity, list, 1));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof Set_Preview);
    }

    @Test
    public void installedAppsGetTheirOwnLinksAndMissingOnesFallBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = openMore(activity);
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        for (String name : new String[]{"com.facebook.katana", "com.twitter.android"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            // Once these packages are installed, the Facebook and Twitter links switch to the
            // apps' own URI schemes.
            packages.installPackage(app);
        }
        assertEquals("fb://page/YOUR_FACEBOOK_PAGE_ID", tap(activity, R.id.facebook).getDataString());
        assertEquals("twitter://user?user_id=YOUR_TWITTER_USER_ID", tap(activity, R.id.twiter).getDataString());

        // Only a browser can open links: no Instagram app, no store.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, filter);
        // From here, starting an activity that nothing can handle throws instead of being
        // recorded.
        shadowOf(activity.getApplication()).checkActivities(true);

        Intent instagram = tap(activity, R.id.istagram);
        assertEquals("http://instagram.com/exampleapp", instagram.getDataString());
        // With no Instagram app present, the same link goes out without a package, so the browser
        // can open it.
        assertNull(instagram.getPackage());
        assertNull(tapRow(activity, list, 7));
        assertEquals("Could not launch Play Store!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageLoadsAndItsBackButtonClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        openMore(activity);
        Intent intent = tap(activity, R.id.web);
        // Starts Web_view with the very intent the Web link produced.
        Web_view web = Robolectric.buildActivity(Web_view.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webview);
        assertEquals("http://fitnessapp.example/home", shadowOf(view).getLastLoadedUrl());
        // The page's back button finishes the activity.
        web.findViewById(R.id.back_lay).performClick();
        assertTrue(web.isFinishing());
    }

    private static ListView openMore(Activity activity) {
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Drawer row 4 opens the More section.
        drawer.performItemClick(drawer.getChildAt(4), 4, 4);
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.more_list);
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off Robolectric's record, so each call sees only
        // what the tap started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent tapRow(Activity activity, ListView list, int position) {
        // Passes the adapter's id for the row, as a real list click would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent a chooser offers, checked to be a chooser around the given action. */
    private static Intent chosen(Intent chooser, String action) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped intent is carried in EXTRA_INTENT of the chooser.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        return inner;
    }
}
