/*
 * Controls one exercise-category row. The constructor looks up the row's views and posts setView,
 * which fills them later on the UI thread from a Frag1Holder. setView sets the separator, fonts,
 * localized title, exercise count and the category image, and makes the row clickable. The click
 * checks tag: the default "lock_add" opens the plain exercise list, and any other value opens the
 * superset variant with supersetId. Because the listener reads tag and supersetId only when the
 * row is clicked, setTag and setSupersetId still take effect if they are called after setView has
 * run.
 */
package com.ralvodor.sixpack.Controllers;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.sixpack.Holders.Frag1Holder;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.fragment.Fragment1_2_Exercises;
import com.ralvodor.sixpack.fragment.Fragment3_2_2_Exercises;
import com.ralvodor.sixpack.localization.Localizable;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Frag1Control {

    private View rootView;
    private Frag1Holder holder;
    private View line;
    private ImageView image;
    private TextView headerTxt, infoTxt,txtBad, txtNormal;
    private DisplayImageOptions options;
    /**
     * A single listener instance per row, but the URI list it checks is static, so the fade-in
     * history is shared by every row.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private Typeface type_bold ,type_regular;
    /**
     * Any value other than "lock_add" sends clicks to Fragment3_2_2_Exercises instead of
     * Fragment1_2_Exercises.
     */
    private String tag = "lock_add";
    private FragmentManager fragmentManager;
    /**
     * Stays 0 unless setSupersetId is called, and is only put into the bundle on the
     * non-"lock_add" branch.
     */
    private int supersetId;


    public Frag1Control(final View view, Frag1Holder h) {
        this.rootView = view;
        this.holder = h;

        // The holder's fragment must already be set here; its manager is captured once and reused
        // for every later click.
        fragmentManager = h.fragment().getFragmentManager();

        line = view.findViewById(R.id.separate);
        image = (ImageView)view.findViewById(R.id.image_exercises);
        headerTxt = (TextView)view.findViewById(R.id.title);
        infoTxt = (TextView)view.findViewById(R.id.nr_exercises);

        // post queues setView on the view's message queue, so the holder's exercise type, count
        // and line flag are read after the constructor returns rather than during it.
        view.post(new Runnable() {
            @Override
            public void run() {
                setView();
            }
        });

 }

    private void setView() {

        type_bold = Typeface.createFromAsset(holder.fragment().getContext().getAssets(),"font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(holder.fragment().getContext().getAssets(),"font/BebasNeue_Regular.ttf");

        line.setVisibility(holder.lineVisible()?View.VISIBLE:View.GONE);

        // The title comes from a localization key built from the type id, e.g. id 4 gives
        // "ex_type_4"; the click handler rebuilds the same key for "name_type".
        headerTxt.setText(Localizable.getLocale(rootView.getContext(),"ex_type_"+holder.exercisesTypes().id));
        headerTxt.setTypeface(type_bold);

        // Builds text such as "12 " followed by the localized exercise word when countExercise is
        // 12.
        infoTxt.setText(holder.countExercise()+" "+rootView.getResources().getString(R.string.exercise));
        infoTxt.setTypeface(type_regular);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(tag.equals("lock_add")){
                    Bundle bundle = new Bundle();
                    Fragment1_2_Exercises fragment1_2_exercises = new Fragment1_2_Exercises();
                    FragmentTransaction fTrans = fragmentManager.beginTransaction();

                    bundle.putInt("id_type", holder.exercisesTypes().id);
                    bundle.putString("name_type", Localizable.getLocale(rootView.getContext(),"ex_type_"+holder.exercisesTypes().id));

                    fragment1_2_exercises.setArguments(bundle);

                    // addToBackStack lets the back button return from the exercise list to this
                    // screen.
                    fTrans.replace(R.id.fragment, fragment1_2_exercises).addToBackStack("frag1").commit();
                }else{

                    Bundle bundle = new Bundle();
                    Fragment3_2_2_Exercises fragment3_2_2_exercises = new Fragment3_2_2_Exercises();
                    FragmentTransaction ft = fragmentManager.beginTransaction();

                    // The superset branch passes the same id_type and name_type keys plus
                    // superset_id, so the target fragment gets both the category and the superset.
                    bundle.putInt("superset_id", supersetId);
                    bundle.putInt("id_type", holder.exercisesTypes().id);
                    bundle.putString("name_type", Localizable.getLocale(rootView.getContext(),"ex_type_"+holder.exercisesTypes().id));
                    fragment3_2_2_exercises.setArguments(bundle);
                    ft.replace(R.id.fragment, fragment3_2_2_exercises).addToBackStack("frag3_2_2").commit();
                }
            }
        });

        // Stub, empty-URI and error images cover each load state, and the memory and disk caches
        // avoid decoding the same category image again.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_stub)
                .showImageForEmptyUri(R.mipmap.ic_empty)
                .showImageOnFail(R.mipmap.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();

        ImageLoader.getInstance().displayImage("assets://exercises_category/"+holder.exercisesTypes().id+".png", image, options, animateFirstListener);

    }
    public void setTag(String t){
        this.tag = t;
    }
    public void setSupersetId(int i){
        this.supersetId = i;
    }
    /**
     * Fades an image in only on its first successful display; later displays of the same URI show
     * without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Synchronized because image-loader callbacks may touch it from different rows. Being
         * static, it keeps entries for the whole process.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // fade in only the first time an image is displayed
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A null bitmap skips this block entirely, so a failed load is not recorded and
                // can still fade in later.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                       FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
