/*
 * Shows four exercise categories in a list, each with a localized title, an exercise count and a
 * picture from assets. Rows alternate between two layouts by position parity, and the adapter
 * reports two view types so recycled views match the layout of the row they are reused for. The
 * count text at each position comes from my_count_exercise at the same index, so both lists are
 * read in step. changeItem recolors rows in the ListView passed to setList and records the chosen
 * position.
 */
package com.ralvodor.sixpack.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.ExercisesTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Adapter_Exercises_Type extends ArrayAdapter<ExercisesTypes> {

    Context context;
    Activity activity;
    ArrayList<ExercisesTypes> exercises_arraylist;
    /**
     * Exercise counts indexed like exercises_arraylist.
     */
    ArrayList<Integer> my_count_exercise;
    int resLayout;
    View row;
    ExercisesTypes items;
    Typeface type_bold, type_regular;
    int posItem = -1;
    ListView Category;
    int count = 0;
    DisplayImageOptions options;
    public Adapter_Exercises_Type(Context context, int textViewResourceId, ArrayList<ExercisesTypes> exercises_arraylist, ArrayList<Integer> my_count_exercise) {
        super(context, textViewResourceId, exercises_arraylist);
        this.exercises_arraylist = exercises_arraylist;
        this.resLayout = textViewResourceId;

        this.context = context;
        this.my_count_exercise = my_count_exercise;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_stub)
                .showImageForEmptyUri(R.mipmap.ic_empty)
                .showImageOnFail(R.mipmap.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

    }

    public void setList(ListView Category) {
        this.Category = Category;
    }

    @Override
    public int getCount() {
        // The row count is fixed at four whatever the list sizes. Both lists need at least four
        // items, any further items are never shown, and a shorter list makes getView throw
        // IndexOutOfBoundsException.
        return 4;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are type 0 and odd ones type 1, matching the layout choice in getView, so
        // the ListView never hands an odd row's view to an even position.
        return position % 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        row = convertView;
        items = exercises_arraylist.get(position);
        ViewHolder holder;

        if (row == null) {
            holder = new ViewHolder();

            // Even positions use the first layout and odd ones the second; for example, positions
            // 0 and 2 get type1, while 1 and 3 get type2.
            if (position % 2 == 0) {
                row = LayoutInflater.from(getContext()).inflate(R.layout.fragment1_exercises_item_type1, null);
            } else {
                row = LayoutInflater.from(getContext()).inflate(R.layout.fragment1_exercises_item_type2, null);
            }

            holder.title = (TextView) row.findViewById(R.id.title);
            holder.nr_exercises = (TextView) row.findViewById(R.id.nr_exercises);
            holder.image = (ImageView) row.findViewById(R.id.image_exercises);
            type_bold = Typeface.createFromAsset(context.getAssets(), "font/BebasNeue_Bold.ttf");
            type_regular = Typeface.createFromAsset(context.getAssets(), "font/BebasNeue_Regular.ttf");
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.title.setText(Localizable.getLocale(context, "ex_type_" + items.id));
        holder.title.setTypeface(type_bold);
        // Example: a count of 12 shows as "12 Exercises".
        holder.nr_exercises.setText(String.valueOf(my_count_exercise.get(position)) + " Exercises");
        holder.nr_exercises.setTypeface(type_regular);
        count++;

        ImageLoader.getInstance().displayImage("assets://exercises_category/" + exercises_arraylist.get(position).id + ".png", holder.image, options, animateFirstListener);

        holder.line = row.findViewById(R.id.separate);
        // Position 3 is the last of the four rows, so its separator line is hidden. Visibility is
        // set on every bind because recycled views carry over their previous state.
        holder.line.setVisibility(position == 3 ? View.GONE : View.VISIBLE);

        // Adjust image padding for position 1 only
        if (position == 1) {
            holder.image = (ImageView) row.findViewById(R.id.image_exercises);
            // Padding is given in dp and scaled to pixels; with density 2.0 the top and bottom
            // become -100 px and the right -40 px. setPadding takes left, top, right and bottom,
            // so the value named singlePaddingLeft is applied to top and bottom.
            final float scale = context.getResources().getDisplayMetrics().density;
            int singlePaddingLeft = (int) (-50 * scale);
            int singlePaddingRight = (int) (-20 * scale);
            holder.image.setPadding(0,singlePaddingLeft,singlePaddingRight,singlePaddingLeft);
        } else {
            // This reset is needed because position 3 can reuse the view of position 1, both being
            // odd, and would otherwise keep its negative padding.
            holder.image.setPadding(0, 0, 0, 0);
        }

        return row;
    }

    /**
     * Works on the visible rows of the ListView given to setList, indexing children from the first
     * visible position. A missing list or an off-screen row throws, and the exception is
     * swallowed.
     */
    public void changeItem(int position) {

        try {
            // Selected colors for the title and the count are applied here when position equals
            // the recorded one.
            if (position == posItem) {

                View v = Category.getChildAt(position - Category.getFirstVisiblePosition());
                TextView text = (TextView) v.findViewById(R.id.title);
                TextView nr_exercises = (TextView) v.findViewById(R.id.nr_exercises);
                text.setTextColor(context.getResources().getColor(R.color.selected_item));
                nr_exercises.setTextColor(context.getResources().getColor(R.color.selected_item));
            }

        }catch (Exception e){}
        // When a different position is chosen, the previous row returns to a black title and the
        // not_selected count color. With posItem at -1 the child lookup fails and nothing is
        // reset.
        if(position != posItem) {
            try {
                    View v = Category.getChildAt(posItem - Category.getFirstVisiblePosition());
                    TextView text = (TextView) v.findViewById(R.id.title);
                    TextView nr_exercises = (TextView) v.findViewById(R.id.nr_exercises);
                    text.setTextColor(Color.BLACK);
                    nr_exercises.setTextColor(context.getResources().getColor(R.color.not_selected));
            } catch (Exception e) {

            }
        }

        // Recorded even if recoloring failed, so the next call compares against this position.
        posItem = position;

    }

    private class ViewHolder {
        TextView title, nr_exercises;
        ImageView image;
        View line;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so URIs already faded in are remembered across all instances of this adapter;
         * each category picture animates only on its first successful load.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
}
