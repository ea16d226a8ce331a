/*
 * Shows exercises in a list, one row per item, each with a localized bold title and a picture
 * loaded asynchronously from assets. Rows are recycled through a ViewHolder kept in the row's tag.
 * Selection is tracked by posItem: changeItem recolors the visible rows directly, and getView
 * reads posItem so rows bound later after scrolling get the same colors. changeItem acts only
 * after setList has supplied the ListView.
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
import com.ralvodor.sixpack.my_class_advanced.Exercises;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Adapter_Exercises extends ArrayAdapter<Exercises> {

    Context context;
    Activity activity;
    ArrayList<Exercises> exercises_arraylist;
    int resLayout;
    View row;
    Exercises items;
    Typeface type_bold, type_regular;
    /**
     * Position of the highlighted row; -1 means none, and no row matches it.
     */
    int posItem = -1;
    int count = 0;
    DisplayImageOptions options;
    ListView lst;

    public Adapter_Exercises(Context context, int textViewResourceId, ArrayList<Exercises> exercises_arraylist) {
        super(context, textViewResourceId, exercises_arraylist);
        this.exercises_arraylist = exercises_arraylist;
        this.resLayout = textViewResourceId;

        this.context = context;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_stub)
                .showImageForEmptyUri(R.mipmap.ic_empty)
                .showImageOnFail(R.mipmap.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

    }

    public void setList(ListView lst) {
        this.lst = lst;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        row = convertView;
        items = exercises_arraylist.get(position);
        ViewHolder holder;

        if (row == null) {
            // Inflated with no parent, so the layout_ attributes on the root of the XML are not
            // applied.
            row = LayoutInflater.from(getContext()).inflate(R.layout.fragment1_list_view_item, null);

            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.image = (ImageView) row.findViewById(R.id.image_exercises);

            // Typefaces are loaded when a row is inflated and kept in fields, so a recycled row
            // reuses the ones loaded earlier.
            type_bold = Typeface.createFromAsset(context.getAssets(), "font/BebasNeue_Bold.ttf");
            type_regular = Typeface.createFromAsset(context.getAssets(), "font/BebasNeue_Regular.ttf");
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.title.setText(Localizable.getLocale(context, "ex_name_" + items.id));
        holder.title.setTypeface(type_bold);
        // The color is set on every bind, not only on inflate, so a recycled row that was
        // highlighted turns black again when it shows another item.
        holder.title.setTextColor(position == posItem ? context.getResources().getColor(R.color.selected_item) : Color.BLACK);
        count++;

        ImageLoader.getInstance().displayImage("assets://images/" + exercises_arraylist.get(position).photoExerciseString.replace("(", "_").replace(")", "_").replace(" ", "_") + "1.png", holder.image, options, animateFirstListener);
        return row;
    }

    /**
     * Highlights the row at position and resets the previous one, touching only rows currently on
     * screen.
     */
    public void changeItem(int position) {

        try {
            // Visible rows are indexed from the first visible position. An off-screen row yields
            // no child, and the resulting exception, like the one from an unset ListView, is
            // swallowed so nothing changes.
            TextView text = (TextView)lst.getChildAt(position - lst.getFirstVisiblePosition()).findViewById(R.id.title);
            text.setTextColor(context.getResources().getColor(R.color.selected_item));
        }catch (Exception e){}
        //Set not selected color for last position
        if(position != posItem) {
            // Skipped when the same row is chosen again, so that row keeps its highlight. With
            // posItem at -1 the index is negative and the lookup fails silently.
            try {
                ((TextView) lst.getChildAt(posItem - lst.getFirstVisiblePosition()).findViewById(R.id.title)).setTextColor(Color.BLACK);
            } catch (Exception e) {

            }
        }
        // Updated even if the recoloring failed, so getView highlights the right row once it
        // scrolls into view.
        posItem = position;

    }

    private class ViewHolder {
        TextView title;
        ImageView image;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static: the URIs already faded in are shared by all instances of this adapter for the
         * life of the class, so each picture animates only once.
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
