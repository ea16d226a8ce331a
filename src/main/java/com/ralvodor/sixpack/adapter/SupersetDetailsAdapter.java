/*
 * Shows the exercises of one superset in a RecyclerView, each row with a round picture, the
 * exercise name and a circles-and-seconds line, in either a plain layout or an edit layout with
 * edit, delete and drag buttons. One adapter-wide mode picks the layout for every row. Taps go to
 * an OnCustomItemClickListener with the row's SupersetDetailInfo. In edit mode a press on the drag
 * button asks an OnStartDragListener to start a drag, and the itemMove calls that follow reorder
 * the backing list in place, which getSupersetDetailInfos then returns. Pictures load through
 * Universal Image Loader from app assets or from a folder on external storage, and fade in the
 * first time each URI is shown.
 */
package com.ralvodor.sixpack.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.listener.OnCustomItemClickListener;
import com.ralvodor.sixpack.listener.helper.OnItemTouchHelperListener;
import com.ralvodor.sixpack.listener.helper.OnStartDragListener;
import com.ralvodor.sixpack.my_class_advanced.model.SupersetDetailInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SupersetDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnItemTouchHelperListener {

    private static final int NORMAL_TYPE = 0;
    private static final int EDIT_DELETE_TYPE = 1;
    private static final String ANDROID_DATA = "/Android/data/";
    private static final String SIX_PACK_IMAGES_FOLDER = "/SixPack/images/";
    private static final String PNG = "1.png";
    private static final String JPG = "1.jpg";
    private static final String ASSETS_IMAGES = "assets://images/";

    /**
     * Pieces of the duration line; a row with circle number 3 and circle reps 30 reads "3 CIRCLES
     * AND 30 SECONDS".
     */
    private static final String SECONDS = " SECONDS";
    private static final String CIRCLES = " CIRCLES AND ";

    private List<SupersetDetailInfo> supersetDetailInfos;
    private OnCustomItemClickListener<SupersetDetailInfo> listener;
    private OnStartDragListener dragListener;
    private Context context;

    private int type;

    /**
     * Built once in the constructor and shared by every row: a stub picture while loading, an
     * empty picture for an empty URI, an error picture on failure, caching in memory and on disk,
     * and EXIF orientation applied.
     */
    private final DisplayImageOptions options;
    private final AnimateFirstDisplayListener animateFirstListener;

    public SupersetDetailsAdapter(List<SupersetDetailInfo> supersetDetailInfos,
                                  OnCustomItemClickListener<SupersetDetailInfo> listener,
                                  OnStartDragListener dragListener) {
        this.supersetDetailInfos = supersetDetailInfos;
        this.listener = listener;
        this.dragListener = dragListener;
        this.animateFirstListener = new AnimateFirstDisplayListener();
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_stub)
                .showImageForEmptyUri(R.mipmap.ic_empty)
                .showImageOnFail(R.mipmap.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Returns the adapter's own list, so after drag reordering it holds the entries in their new
     * order.
     */
    public List<SupersetDetailInfo> getSupersetDetailInfos() {
        return supersetDetailInfos;
    }

    /**
     * Method allow to create view by type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set before a holder is built because the holder constructors load fonts through it and
        // bind uses it for the package name.
        this.context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;

        if (viewType == EDIT_DELETE_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.superset_details_layout_edit, parent, false);
            viewHolder = new SupersetDetailEditDeleteViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.superset_details_layout, parent, false);
            viewHolder = new SupersetDetailViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Method allow to bind data to view by type
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the edit holder gets itself passed in, so its drag handle can hand that holder to
        // the drag listener; the outer class may call the holders' private bind methods because
        // they are nested in it.
        if (holder.getItemViewType() == EDIT_DELETE_TYPE) {
            ((SupersetDetailEditDeleteViewHolder) holder).bind(position, holder);
        } else {
            ((SupersetDetailViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The position is ignored; the mode field alone picks the layout for all rows, and any
        // value other than EDIT_DELETE_TYPE gives the plain layout.
        switch (type) {
            case EDIT_DELETE_TYPE:
                viewType = EDIT_DELETE_TYPE;
                break;
            default:
                viewType = NORMAL_TYPE;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        if (supersetDetailInfos == null) {
            return 0;
        }

        return supersetDetailInfos.size();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public boolean itemMove(int fromPosition, int toPosition) {
        // Exchanges the two entries and announces a move, and for adjacent positions these agree,
        // e.g. [A, B, C] moved from 0 to 1 becomes [B, A, C]. The move is always reported as
        // accepted.
        Collections.swap(supersetDetailInfos, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Class allow create instances of recycler item views for NORMAL_TYPE
     */
    public class SupersetDetailViewHolder extends RecyclerView.ViewHolder {

        private static final String REGULAR_FONT = "font/BebasNeue_Regular.ttf";
        private static final String BOLD_FONT = "font/BebasNeue_Bold.ttf";

        private Typeface typeBold;
        private Typeface typeRegular;

        private CircleImageView image;
        private TextView title;
        private TextView duration;
        private Button arrowButton;

        public SupersetDetailViewHolder(View itemView) {
            super(itemView);

            // Fonts are loaded once per holder and reused for every bind.
            typeBold = Typeface.createFromAsset(context.getAssets(), BOLD_FONT);
            typeRegular = Typeface.createFromAsset(context.getAssets(), REGULAR_FONT);
            image = (CircleImageView) itemView.findViewById(R.id.image_exercises);
            title = (TextView) itemView.findViewById(R.id.title);
            duration = (TextView) itemView.findViewById(R.id.time);
            arrowButton = (Button) itemView.findViewById(R.id.arrow);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the entry handed over matches the row's
                    // current place even after moves.
                    listener.onItemClick(v, supersetDetailInfos.get(getLayoutPosition()));
                }
            });

        }

        private void bind(final int position) {
            SupersetDetailInfo supersetDetailInfo = supersetDetailInfos.get(position);

            title.setText(supersetDetailInfo.getExerciseName());
            title.setTypeface(typeBold);
            final String secondsString = CIRCLES + supersetDetailInfo.getCircleReps() + SECONDS;
            duration.setText(supersetDetailInfo.getCircleNumber() + secondsString);
            duration.setTypeface(typeRegular);

            // images of type 5 are stored on external storage
            if (supersetDetailInfo.getIdType() == 5) {
                // Builds a file URI string from the external storage root, this app's package name
                // and the photo name, so a photo name "plank" ends in
                // .../SixPack/images/plank1.jpg.
                String decodedImgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        ANDROID_DATA + context.getPackageName() + SIX_PACK_IMAGES_FOLDER +
                        supersetDetailInfo.getPhotoName() + JPG)).toString();
                ImageLoader.getInstance().displayImage(decodedImgUri, image, options, animateFirstListener);
            } else {
                ImageLoader.getInstance().displayImage(ASSETS_IMAGES + supersetDetailInfo.getPhotoName() + PNG, image, options, animateFirstListener);
            }

        }

    }

    /**
     * Class allow create instances of recycler item views for EDIT_DELETE_TYPE
     */
    public class SupersetDetailEditDeleteViewHolder extends RecyclerView.ViewHolder {

        private static final String REGULAR_FONT = "font/BebasNeue_Regular.ttf";
        private static final String BOLD_FONT = "font/BebasNeue_Bold.ttf";

        private Typeface typeBold;
        private Typeface typeRegular;

        private CircleImageView image;
        private TextView title;
        private TextView duration;
        private Button editButton;
        private Button deleteButton;
        private Button dragButton;

        public SupersetDetailEditDeleteViewHolder(View itemView) {
            super(itemView);

            typeBold = Typeface.createFromAsset(context.getAssets(), BOLD_FONT);
            typeRegular = Typeface.createFromAsset(context.getAssets(), REGULAR_FONT);
            editButton = (Button) itemView.findViewById(R.id.edit_button);
            deleteButton = (Button) itemView.findViewById(R.id.delete_button);
            dragButton = (Button) itemView.findViewById(R.id.drag_button);
            image = (CircleImageView) itemView.findViewById(R.id.image_exercises);
            title = (TextView) itemView.findViewById(R.id.title);
            duration = (TextView) itemView.findViewById(R.id.time);

            // Edit and delete both report the tapped button view and the same entry, so the
            // listener tells them apart by the view; the row itself has no click handler in this
            // layout.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, supersetDetailInfos.get(getLayoutPosition()));
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, supersetDetailInfos.get(getLayoutPosition()));
                }
            });

        }

        private void bind(int position, final RecyclerView.ViewHolder holder) {
            final SupersetDetailInfo supersetDetailInfo = supersetDetailInfos.get(position);
            title.setText(supersetDetailInfo.getExerciseName());
            title.setTypeface(typeBold);
            final String secondsString = CIRCLES + supersetDetailInfo.getCircleReps() + SECONDS;
            duration.setText(supersetDetailInfo.getCircleNumber() + secondsString);
            duration.setTypeface(typeRegular);

            // images of type 5 are stored on external storage
            if (supersetDetailInfo.getIdType() == 5) {
                String decodedImgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        ANDROID_DATA + context.getPackageName() + SIX_PACK_IMAGES_FOLDER +
                        supersetDetailInfo.getPhotoName() + JPG)).toString();
                ImageLoader.getInstance().displayImage(decodedImgUri, image, options, animateFirstListener);
            } else {
                ImageLoader.getInstance().displayImage(ASSETS_IMAGES + supersetDetailInfo.getPhotoName() + PNG, image, options, animateFirstListener);
            }

            // A new touch listener replaces the old one on every bind, so it always refers to this
            // holder.
            dragButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // getActionMasked strips the pointer-index bits so that a first-finger press
                    // compares equal to ACTION_DOWN; the drag starts on the press, not on release.
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        dragListener.onStartDrag(holder);
                    }
                    // Returning false leaves the touch unconsumed, so the button's own touch
                    // handling still runs.
                    return false;
                }
            });

        }

    }

    /**
     * A static nested listener whose URI list is static too, so fade-in tracking is shared by
     * every instance of this adapter for the life of the process.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap has nothing to show, so it gets no animation and is not recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first completed load of a URI fades in, over 500 ms; later loads of the
                // same URI appear without the fade.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
