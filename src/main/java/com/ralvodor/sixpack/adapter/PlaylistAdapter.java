/*
 * Feeds a RecyclerView with a mixed playlist: entries whose id is -1 become round headers, and all
 * others become exercise rows with a numbered name, a duration in seconds and an image.
 * getItemViewType picks the kind, and onCreateViewHolder inflates the matching layout and records
 * the parent's Context for the holders. onBindViewHolder hands each entry to its holder's bind and
 * shows the row at selectedIndex as pressed. Exercises with idType 5 take their name from the
 * entry and their image from the app's folder on external storage. Other exercises use a localized
 * name and a bundled asset image. Taps on exercise rows reach the OnItemClickListener given to the
 * constructor, along with the entry and its position.
 */
package com.ralvodor.sixpack.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.listener.OnItemClickListener;
import com.ralvodor.sixpack.listener.OnSingleClickListener;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.Exercises;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * RecyclerView form of the superset playlist: exercise rows and round separators, with one
 * selected row shown pressed. Both number lists are read at the row's layout position and must
 * line up with exercises.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int EXERCISE = 0;
    private static final int SEPARATOR = 1;
    private static final String BOLD_FONT = "font/BebasNeue_Bold.ttf";
    private static final String REGULAR_FONT = "font/BebasNeue_Regular.ttf";
    private static final String LEFT_BRACKET = "(";
    private static final String RIGHT_BRACKET = ")";
    private static final String SPACE = " ";
    private static final String UNDERSCORE = "_";
    /**
     * Both image names end in 1 before the extension, so the file for a photo string is expected
     * as its sanitized name plus 1.png or 1.jpg.
     */
    private static final String PNG_FORMAT = "1.png";
    private static final String JPG = "1.jpg";
    private static final String ANDROID_DATA = "/Android/data/";
    private static final String SIX_PACK_IMAGES_FOLDER = "/SixPack/images/";
    private static final String ASSETS_IMAGES = "assets://images/";


    private List<Exercises> exercises;
    private List<String> exerciseNumbers;
    private List<String> roundNumbers;
    private OnItemClickListener listener;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;
    private Context context;
    /**
     * Starts at 0 by default, so the row at position 0, if it is an exercise, shows pressed before
     * setSelectedIndex is ever called.
     */
    private int selectedIndex;
    private int previousSelectedIndex = -1;

    public PlaylistAdapter(List<Exercises> exercises, List<String> exerciseNumbers, List<String> roundNumbers, OnItemClickListener listener) {
        this.exercises = exercises;
        this.exerciseNumbers = exerciseNumbers;
        this.roundNumbers = roundNumbers;
        this.listener = listener;
        this.animateFirstListener = new AnimateFirstDisplayListener();
        this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_stub)
                .showImageForEmptyUri(R.mipmap.ic_empty).showImageOnFail(R.mipmap.ic_error).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();

    }

    public void setSelectedIndex(int selectedIndex) {
        // Both the new and the old row are redrawn so the pressed state moves: selecting 4 after 2
        // rebinds row 4 pressed and row 2 released. Passing the current index again redraws that
        // same row twice.
        this.previousSelectedIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        notifyItemChanged(selectedIndex);
        notifyItemChanged(previousSelectedIndex);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Stored before any holder is built, because the holder constructors load fonts through
        // this field. Each creation overwrites it with the current parent's Context.
        context = parent.getContext();
        switch (viewType) {
            case EXERCISE:
                View exerciseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment2_supersets_details_item2, parent, false);
                holder = new ExerciseViewHolder(exerciseView);
                break;
            case SEPARATOR:
                View separatorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment2_supersets_details_separator, parent, false);
                holder = new PlaylistSeparatorViewHolder(separatorView);
                break;
            default:
                // Not reached, since getItemViewType only returns EXERCISE or SEPARATOR.
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Exercises exercise = exercises.get(position);
        switch (getItemViewType(position)) {
            case EXERCISE:
                ((ExerciseViewHolder) holder).bind(exercise);
                if (selectedIndex == position) {
                    holder.itemView.setPressed(true);
                    // The selected row is made non-clickable, so tapping it again does not reach
                    // the click listener. Every other row is reset to clickable and unpressed,
                    // because holders are reused across positions.
                    holder.itemView.setClickable(false);
                } else {
                    holder.itemView.setPressed(false);
                    holder.itemView.setClickable(true);
                }
                break;
            case SEPARATOR:
                ((PlaylistSeparatorViewHolder) holder).bind();
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return exercises == null ? 0 : exercises.size();
    }

    @Override
    public int getItemViewType(int position) {
        int result = EXERCISE;
        if (exercises != null) {
            Exercises exercise = exercises.get(position);
            // A null entry is treated as an exercise row.
            if (exercise != null && exercise.id == -1) {
                result = SEPARATOR;
            }
        }
        return result;
    }

    public class ExerciseViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView duration;
        private Button arrowButton;
        private Typeface typeBold;
        private Typeface typeRegular;

        public ExerciseViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_exercises);
            title = (TextView) itemView.findViewById(R.id.title);
            duration = (TextView) itemView.findViewById(R.id.time);
            arrowButton = (Button) itemView.findViewById(R.id.arrow);
            // Fonts are loaded once per holder, from the Context set in onCreateViewHolder, and
            // reused for every later bind.
            typeBold = Typeface.createFromAsset(context.getAssets(), BOLD_FONT);
            typeRegular = Typeface.createFromAsset(context.getAssets(), REGULAR_FONT);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The position is read at click time rather than at bind time, so after rows
                    // shift, the listener gets the entry this row currently shows.
                    listener.onItemClick(exercises.get(getLayoutPosition()), getLayoutPosition());
                }
            });
        }

        public void bind(Exercises exercise) {
            // For idType 5, the entry's own name is shown as stored. Other types look up a
            // localized name keyed by their id.
            title.setText(exerciseNumbers.get(getLayoutPosition()) + SPACE + (exercise.idType != 5 ? Localizable.getLocale(context, "ex_name_" + exercise.id) : exercise.nameExerciseString));
            title.setTypeface(typeBold);
            // Milliseconds are truncated to whole seconds: 30000 gives 30.
            duration.setText(exercise.Time / 1000 + SPACE + context.getResources().getString(R.string.seconds));
            duration.setTypeface(typeRegular);

            if (exercise.idType != 5) {
                ImageLoader.getInstance().displayImage(ASSETS_IMAGES + exercise.photoExerciseString.replace(LEFT_BRACKET, UNDERSCORE).replace(RIGHT_BRACKET, UNDERSCORE).replace(SPACE, UNDERSCORE) + PNG_FORMAT, image, options, animateFirstListener);
            } else {
                // Builds a file URI from the external storage root, then Android/data, the package
                // name and SixPack/images. A photo string Plank (side) resolves to
                // Plank__side_1.jpg in that folder.
                String decodedImgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + context.getPackageName() + SIX_PACK_IMAGES_FOLDER + exercise.photoExerciseString.replace(LEFT_BRACKET, UNDERSCORE).replace(RIGHT_BRACKET, UNDERSCORE).replace(SPACE, UNDERSCORE) + JPG)).toString();
                ImageLoader.getInstance().displayImage(decodedImgUri, image, options, animateFirstListener);
            }
        }
    }

    public class PlaylistSeparatorViewHolder extends RecyclerView.ViewHolder {

        private TextView roundTitle;
        private Typeface typeRegular;

        public PlaylistSeparatorViewHolder(View itemView) {
            super(itemView);
            roundTitle = (TextView) itemView.findViewById(R.id.textSeparator);
            typeRegular = Typeface.createFromAsset(context.getAssets(), REGULAR_FONT);
        }

        public void bind() {
            // Only the round number differs between headers; every other word of the title comes
            // from string resources.
            roundTitle.setText(context.getResources().getString(R.string.round) + SPACE + roundNumbers.get(getLayoutPosition()) + SPACE + context.getResources().getString(R.string.rest_time) + SPACE + context.getResources().getString(R.string.thirty) + SPACE + context.getResources().getString(R.string.seconds));
            roundTitle.setTypeface(typeRegular);
        }
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * This record is kept apart from the one in the other adapter's listener class, so an
         * image already faded in there still fades here the first time.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades for 500 ms once per URI, then records it so later binds of the same
                    // image skip the animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
