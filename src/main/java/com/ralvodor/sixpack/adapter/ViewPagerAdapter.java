/*
 * Builds the pages of a ViewPager over a list of Exercises, where the page at position n labels
 * the entry at n + 1 as the current exercise and previews the entry at n + 2 with its name and
 * picture. A rest entry in the preview slot shows the rest-time text with the picture hidden. Near
 * the end of the list, that slot shows either the rest text or a superset-done text. Each page is
 * inflated fresh, added to the container and returned as its own key, and destroyItem removes it
 * again. Pictures load through Universal Image Loader and fade in the first time this adapter
 * shows each URI.
 */
package com.ralvodor.sixpack.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.Exercises;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Main View Pager adapter
 */
public class ViewPagerAdapter extends PagerAdapter {

    private static final String SIX_PACK_IMAGES_FOLDER = "/SixPack/images/";
    private static final String ANDROID_DATA = "/Android/data/";
    private static final String JPG = "1.jpg";

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Fonts and the inflater are reassigned on every instantiateItem call rather than set in the
     * constructor.
     */
    Typeface type_bold, type_regular;
    DisplayImageOptions options;
    List<String> mImages;
    List<Exercises> exercises_arraylist_second;

    private ImageLoadingListener animateFirstListener;

    public ViewPagerAdapter(Context context, List<String> mImages, List<Exercises> exercises_arraylist_second) {
        this.context = context;
        this.mImages = mImages;
        this.exercises_arraylist_second = exercises_arraylist_second;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_stub)
                .showImageForEmptyUri(R.mipmap.ic_empty)
                .showImageOnFail(R.mipmap.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        animateFirstListener = new AnimateFirstDisplayListener();
    }

    @Override
    public int getCount() {
        // One page per list entry, though a page only fills in its texts while position + 1 and
        // position + 2 fall inside the list.
        return exercises_arraylist_second.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        type_bold = Typeface.createFromAsset(context.getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(context.getAssets(), "font/BebasNeue_Regular.ttf");
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.fragment2_viewpager_item, container, false);
        TextView curent_exercises = (TextView) itemView.findViewById(R.id.curent_exercise);
        TextView next_exercises = (TextView) itemView.findViewById(R.id.next_exercise);
        ImageView exercise_image = (ImageView) itemView.findViewById(R.id.image_next_exercise);
        next_exercises.setTypeface(type_bold);
        curent_exercises.setTypeface(type_bold);
        // id -1 marks a rest entry, idType 5 an exercise with its own name and image on external storage
        if (position < exercises_arraylist_second.size() - 1) {
            if (exercises_arraylist_second.get(position + 1).id != -1) {
                if (exercises_arraylist_second.get(position + 1).idType != 5) {
                    // Localized names are looked up by a key built from the id, e.g. id 12 gives
                    // "ex_name_12"; entries of idType 5 use their stored name instead.
                    final String key = "ex_name_" + exercises_arraylist_second.get(position + 1).id;
                    curent_exercises.setText(Localizable.getLocale(context, key));
                } else {
                    curent_exercises.setText(exercises_arraylist_second.get(position + 1).nameExerciseString);
                }
            }
            // True while an entry exists at position + 2; with 4 entries, for example, this holds
            // for pages 0 and 1.
            if (position + 1 < exercises_arraylist_second.size() - 1) {
                if (exercises_arraylist_second.get(position + 2).id == -1) {
                    String rest_time_text = context.getResources().getString(R.string.rest_time_30_sec);
                    next_exercises.setText(rest_time_text);
                    // INVISIBLE rather than GONE keeps the image's space in the layout.
                    exercise_image.setVisibility(View.INVISIBLE);
                } else {
                    if (exercises_arraylist_second.get(position + 2).idType != 5) {
                        final String key = "ex_name_" + exercises_arraylist_second.get(position + 2).id;
                        next_exercises.setText(Localizable.getLocale(context, key));
                    } else {
                        next_exercises.setText(exercises_arraylist_second.get(position + 2).nameExerciseString);
                    }
                    if (exercises_arraylist_second.get(position + 2).idType != 5) {
                        ImageLoader.getInstance().displayImage("assets://images/" +
                                exercises_arraylist_second.get(position + 2).photoExerciseString.replace("(", "_").replace(")", "_").replace(" ", "_") + "1.png", exercise_image, options, animateFirstListener);
                    } else {
                        // Images of idType 5 come from the app's folder on external storage, with
                        // a 1.jpg suffix instead.
                        String decodedImgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                                ANDROID_DATA + context.getPackageName() + SIX_PACK_IMAGES_FOLDER +
                                exercises_arraylist_second.get(position + 2).photoExerciseString.replace("(", "_").replace(")", "_").replace(" ", "_") + JPG)).toString();
                        ImageLoader.getInstance().displayImage(decodedImgUri, exercise_image, options, animateFirstListener);
                    }
                }
            } else {
                // Reached on the second-to-last page, where no entry follows position + 1. With 4
                // entries, page 2 checks entry 3 and shows the rest text if it is a rest entry,
                // otherwise the superset-done text.
                if (exercises_arraylist_second.get(position + 1).id == -1) {
                    String rest_time_text = context.getResources().getString(R.string.rest_time_30_sec);
                    next_exercises.setText(rest_time_text);
                    exercise_image.setVisibility(View.INVISIBLE);
                } else {
                    String text = context.getResources().getString(R.string.superset_done);
                    next_exercises.setText(text);
                    exercise_image.setVisibility(View.INVISIBLE);
                }
            }
        }
        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view from instantiateItem, and the cast requires the inflated
        // layout's root to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Animate image loading
     */
    public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * The list is per instance, so each adapter tracks separately which URIs have already
         * faded in; only the first completed load of a URI animates, over 500 ms.
         */
        public final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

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
}
