/*
 * Drives the Advice section through the drawer under Robolectric. The helpers open it, reach rows
 * by absolute list position and click them, and idle the main looper after each step so that
 * transactions and list changes run. The tests check the fifteen seeded rows, that only one row is
 * open at a time, the link a description opens, and the header placed before the thirteenth
 * advice. keepAdvice trims the advice table so that reopening the section shows fewer rows.
 */
package com.ralvodor.sixpack;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.sixpack.database.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Advice section (Fragment4) on a screen tall enough to lay out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdviceSectionTest {

    @Test
    public void listsTheAdviceAndOpensOneAtATimeWithItsLink() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableListView list = openAdvice(activity);

        // The seed holds fifteen advice rows.
        assertEquals(15, list.getExpandableListAdapter().getGroupCount());
        View first = row(list, 0);
        assertEquals(activity.getString(R.string.advice_name_1), text(first, R.id.title));
        assertImage(activity, "advice_images/1.png", first.findViewById(R.id.image_advice));

        // Expanding group 0 puts its child row at list position 1.
        click(list, 0);
        assertTrue(list.isGroupExpanded(0));
        View child = row(list, 1);
        assertEquals(activity.getString(R.string.advice_desc_1), text(child, R.id.info));
        assertImage(activity, "advice_images/1opened.png", child.findViewById(R.id.image_advice_expand));

        // Group 1 now sits at position 2. Opening it collapses group 0, so its own child also
        // lands at position 2.
        click(list, 2);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
        TextView description = row(list, 2).findViewById(R.id.info);
        assertEquals(activity.getString(R.string.advice_desc_2), description.getText().toString());
        // Clicking the description should start an ACTION_VIEW intent for that advice's link.
        description.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/advice/2", intent.getDataString());
    }

    @Test
    public void headerStandsBeforeTheThirteenthRowOnlyAndDoesNotExpand() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Keeping 13 advice rows gives 14 groups: the 13 rows plus the header.
        keepAdvice(activity, 13);
        ExpandableListView list = openAdvice(activity);
        assertEquals(14, list.getExpandableListAdapter().getGroupCount());
        // The header takes position 12 and pushes the thirteenth advice to 13.
        assertEquals(activity.getString(R.string.surprising_facts), text(row(list, 12), R.id.advice_header));
        assertEquals(activity.getString(R.string.advice_name_13), text(row(list, 13), R.id.title));
        click(list, 12);
        assertFalse(list.isGroupExpanded(12));
        // Even a forced expansion of the header adds no child, so position 13 still holds the
        // advice.
        list.expandGroup(12); // a header has no child row to show
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.advice_name_13), text(row(list, 13), R.id.title));

        // With only 12 rows there is no thirteenth advice, so no row carries a header.
        keepAdvice(activity, 12);
        list = openAdvice(activity);
        assertEquals(12, list.getExpandableListAdapter().getGroupCount());
        for (int i = 0; i < 12; i++) {
            assertNull(row(list, i).findViewById(R.id.advice_header));
        }
    }

    private static void keepAdvice(Activity activity, int rows) {
        DataBase data = new DataBase(activity);
        // Deletes every row with an id above rows, leaving ids 1 to rows when the ids run from 1.
        data.getReadableDatabase().delete("advice", "id > ?", new String[]{String.valueOf(rows)});
        data.close();
    }

    private static ExpandableListView openAdvice(Activity activity) {
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Drawer row 3 makes selectSection open Fragment4.
        drawer.performItemClick(drawer.getChildAt(3), 3, 3);
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.list_advice);
    }

    private static View row(ListView list, int position) {
        // getChildAt counts only visible rows, so the first visible position is subtracted. The
        // tall screen keeps every row visible.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void click(ListView list, int position) {
        // Passes the adapter's id for the position, as a real tap would.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits up to 2 s for the image loader to show the asset (same centre colour and shape). */
    private static void assertImage(Activity activity, String asset, ImageView view) throws Exception {
        String expected = look(BitmapFactory.decodeStream(activity.getAssets().open(asset)));
        String shown = "";
        // Up to 200 tries of 10 ms each, so 2 s at most, with the looper idled on each try so that
        // the loader's result gets shown.
        for (int i = 0; i < 200 && !shown.equals(expected); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            shown = look(((BitmapDrawable) view.getDrawable()).getBitmap());
        }
        assertEquals(expected, shown);
    }

    private static String look(Bitmap bitmap) {
        // Centre pixel colour plus the integer width/height ratio, e.g. "… 2" for 200×100. This
        // matches images even when they differ in scale.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) + " " + bitmap.getWidth() / bitmap.getHeight();
    }
}
