/*
 * Binds a flat list of exercises to a ListView, where an entry whose id is -1 becomes a round
 * header. Every other entry becomes an exercise row with a numbered localized name, a duration in
 * seconds and a bundled image. getItemViewType picks the row kind, and getViewTypeCount lets the
 * ListView recycle rows only within their own kind. getView then inflates the matching layout and
 * fills it through a ViewHolder stored as the row tag. Images load through the global ImageLoader
 * with one set of options built in the constructor, and a listener fades each URI in only the
 * first time it finishes loading.
 */
package com.ralvodor.sixpack.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.Exercises;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A flat list that mixes exercise rows and round separators. exercise_numbers and round_numbers
 * are read at the same position as the exercise list and must be at least as long.
 */
public class Adapter_Supersets_Exercises extends ArrayAdapter<Exercises> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    Context context;
    Activity activity;

    DisplayImageOptions options;
    View row;
    Exercises items;
    int resLayout;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    Typeface type_bold;
    Typeface type_regular;
    int posItem = -1;
    int count = 0;
    ArrayList<Exercises> exercises_arraylist_second;
    ArrayList<String> exercise_numbers;
    ArrayList<String> round_numbers;

    public Adapter_Supersets_Exercises(Context ctx, int txtViewResourceId,
                                       ArrayList<Exercises> exercises_arraylist_second, ArrayList<String> exercise_numbers, ArrayList<String> round_numbers) {
        super(ctx, txtViewResourceId, exercises_arraylist_second);
        this.exercises_arraylist_second = exercises_arraylist_second;
        resLayout = txtViewResourceId;
        context = ctx;
        this.exercise_numbers = exercise_numbers;
        this.round_numbers = round_numbers;

        // Stub, empty and error images cover the loading, empty-URI and failure cases. Results are
        // cached in memory and on disk, so rebinding a scrolled row reuses the decoded bitmap.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_stub)
                .showImageForEmptyUri(R.mipmap.ic_empty).showImageOnFail(R.mipmap.ic_error).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public int getItemViewType(int position) {
        return exercises_arraylist_second.get(position).id == -1 ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two type constants. With fewer kinds, a separator row could be handed
        // back as convertView for an exercise and lack the views the exercise branch reads.
        return 2;
    }

    @Override
    public Exercises getItem(int position) {
        return exercises_arraylist_second.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        row = convertView;
        ViewHolder holder = null;
        items = exercises_arraylist_second.get(position);

        int type = getItemViewType(position);

        if (row == null) {
            LayoutInflater ll = LayoutInflater.from(getContext());
            // Fonts are reloaded on every inflate and stored in adapter fields, so every row,
            // recycled or new, uses the most recently loaded pair.
            type_bold = Typeface.createFromAsset(this.context.getAssets(), "font/BebasNeue_Bold.ttf");
            type_regular = Typeface.createFromAsset(this.context.getAssets(), "font/BebasNeue_Regular.ttf");

            switch (type) {
                case TYPE_ITEM:
                    row = ll.inflate(R.layout.fragment2_supersets_details_item, null);
                    holder = new ViewHolder();
                    holder.title = (TextView) row.findViewById(R.id.title);
                    holder.image = (ImageView) row.findViewById(R.id.image_exercises);
                    holder.time = (TextView) row.findViewById(R.id.time);
                    break;

                case TYPE_SEPARATOR:
                    row = ll.inflate(R.layout.fragment2_supersets_details_separator, null);
                    holder = new ViewHolder();
                    holder.title_header = (TextView) row.findViewById(R.id.textSeparator);
                    break;
            }

            // holder is set by both switch cases, since getItemViewType only ever returns these
            // two types.
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        switch (type) {
            case TYPE_ITEM:
                holder.title.setText(exercise_numbers.get(position) + " " + Localizable.getLocale(context, "ex_name_" + items.id));
                holder.title.setTypeface(type_bold);
                // Time is in milliseconds and is truncated to whole seconds: 45500 gives 45.
                holder.time.setText(items.Time / 1000 + " " + context.getResources().getString(R.string.seconds));
                holder.time.setTypeface(type_regular);
                count++;
                // The file name is the photo string with brackets and spaces turned into
                // underscores, followed by 1.png. For example, Push up (wide) becomes
                // Push_up__wide_1.png under the images folder of the app's assets.
                ImageLoader.getInstance().displayImage("assets://images/" + exercises_arraylist_second.get(position).photoExerciseString.replace("(", "_").replace(")", "_").replace(" ", "_") + "1.png", holder.image, options, animateFirstListener);
                break;

            case TYPE_SEPARATOR:
                // The rest time comes from the thirty string resource, not from the entry.
                holder.title_header.setText(context.getResources().getString(R.string.round) + " " + round_numbers.get(position) + " " + context.getResources().getString(R.string.rest_time) + " " + context.getResources().getString(R.string.thirty) + " " + context.getResources().getString(R.string.seconds));
                holder.title_header.setTypeface(type_regular);
                break;
        }
        return row;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so the record of shown URIs outlives any one adapter instance and is shared by
         * every listener of this class. It is a synchronized list, so it can be read and appended
         * from more than one thread.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only a bitmap that actually loaded counts, so a URI whose load failed can still fade
            // in on a later success.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade runs for 500 ms, and the URI is then recorded. Later displays of
                    // the same image, such as in a recycled row, appear without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Every entry is counted, separators included, so getView is asked for each position of
        // the list.
        return exercises_arraylist_second.size();
    }

    private class ViewHolder {
        TextView title;
        TextView title_header;
        ImageView image;
        TextView time;
    }
}
