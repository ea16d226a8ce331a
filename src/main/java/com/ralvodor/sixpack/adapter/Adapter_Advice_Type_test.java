/*
 * Binds a list of AdviceTypes to an expandable list. Entries with id -1 become bold section
 * headers, and every other entry becomes a group row with a picture, a localized name and an
 * expand arrow. Expanding a group reveals one child built from that same entry; the child shows
 * the entry's localized description, a larger opened picture and a tap target that opens the
 * entry's link. Group rows come in two view types, so the list recycles header views only into
 * headers and item views only into items. Pictures load asynchronously through the shared
 * ImageLoader and fade in the first time each URI finishes loading.
 */
package com.ralvodor.sixpack.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.ralvodor.sixpack.my_class_advanced.AdviceTypes;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Expandable list where each group but a header has exactly one child, and that child shows the
 * same AdviceTypes item again. Items with id -1 are section headers.
 */
public class Adapter_Advice_Type_test extends BaseExpandableListAdapter{

    Context context;
    List<AdviceTypes> adviceTypesArrayList;
    Typeface type_bold, type_regular;
    /**
     * Display settings shared by every image load: a stub while loading, placeholders for empty
     * URIs and failures, and caching in memory and on disk.
     */
    DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * View type values returned by getGroupType; they also serve as the tag stored on each
     * inflated group view.
     */
    private static final int NORMAL_TYPE = 0;
    private static final int HEADER_TYPE = 1;
    /**
     * Scratch references overwritten on each bind. They hold the entry most recently bound as a
     * group or child, so they only describe the current getGroupView or getChildView call.
     */
    AdviceTypes groupItemAdvices, childItemAdvices;

    public Adapter_Advice_Type_test(Context context, List<AdviceTypes> adviceTypesArrayList){
        this.adviceTypesArrayList = adviceTypesArrayList;
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_stub)
                .showImageForEmptyUri(R.mipmap.ic_empty)
                .showImageOnFail(R.mipmap.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Typefaces are read from assets once here and reused for every row.
        type_bold = Typeface.createFromAsset(context.getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(context.getAssets(), "font/BebasNeue_Regular.ttf");
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's own entry whatever childPosition is, since each group's single child
        // mirrors it.
        return adviceTypesArrayList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With at most one child per group, childPosition, and so this id, is 0.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Header groups have no child, so no recycled child view can show under them.
        return adviceTypesArrayList.get(groupPosition).id == -1 ? 0 : 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The child is the group's own entry; the list holds no separate child data.
        childItemAdvices = adviceTypesArrayList.get(groupPosition);

        LayoutInflater ll = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled child view is reused as is; only its text, picture and click listener are
        // rebound below.
        if (convertView == null) {
            convertView = ll.inflate(R.layout.fragment4_advice_expanded_item, parent, false);
        }

        // Guards against header entries. getChildrenCount gives headers no child, so this branch
        // runs for every child actually shown.
        if (childItemAdvices.id != -1) {
            TextView descriptionAdviceTextView = (TextView) convertView.findViewById(R.id.info);
            // Example: id 7 looks up the localized string key advice_desc_7.
            descriptionAdviceTextView.setText(Localizable.getLocale(context, "advice_desc_" + childItemAdvices.id));
            descriptionAdviceTextView.setTypeface(type_regular);

            ImageView image = (ImageView) convertView.findViewById(R.id.image_advice_expand);
            ImageLoader.getInstance().displayImage("assets://advice_images/" + adviceTypesArrayList.get(groupPosition).id + "opened.png", image, options, animateFirstListener);

            ImageView web = (ImageView)convertView.findViewById(R.id.web);

            // Capture the link of this child, not the last one bound
            final String link = childItemAdvices.link;
            // The listener is replaced on each bind, so a recycled view opens the link of the
            // entry it now shows.
            descriptionAdviceTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the link to whichever app handles ACTION_VIEW for that URI.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));

                }
            });
        }

        return convertView;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return adviceTypesArrayList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Every entry, header or not, counts as a group.
        return adviceTypesArrayList.size();
    }

    @Override
    public int getGroupType(int groupPosition){
        // Headers are marked by id -1; any other id is a normal item.
        if(adviceTypesArrayList.get(groupPosition).id == -1){
            return HEADER_TYPE;
        }else {
            return NORMAL_TYPE;
        }

    }

    @Override
    public int getGroupTypeCount() {
        // Must match the number of distinct values getGroupType can return, here NORMAL_TYPE and
        // HEADER_TYPE.
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Stores the entry being bound in the shared scratch field used by the rest of this
        // method.
        groupItemAdvices = (AdviceTypes) getGroup(groupPosition);

        LayoutInflater ll = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Integer type = getGroupType(groupPosition);

        // Inflates anew when there is nothing to recycle or when the recycled view's tag shows it
        // was built for the other type, for example a header view offered for a normal row.
        if(convertView == null || (Integer) convertView.getTag() != type){
            switch (type){
                case NORMAL_TYPE:
                    convertView = ll.inflate(R.layout.fragment4_advice_item, parent, false);
                    convertView.setTag(type);

                    ImageView image = (ImageView) convertView.findViewById(R.id.image_advice);
                    ImageLoader.getInstance().displayImage("assets://advice_images/" + adviceTypesArrayList.get(groupPosition).id + ".png", image, options, animateFirstListener);

                    TextView nameAdviceTextView = (TextView) convertView.findViewById(R.id.title);
                    // Example: id 7 shows the localized string for key advice_name_7.
                    nameAdviceTextView.setText(Localizable.getLocale(context, "advice_name_" + groupItemAdvices.id));
                    nameAdviceTextView.setTypeface(type_bold);

                    RelativeLayout arrow = (RelativeLayout) convertView.findViewById(R.id.arrow);
                    // The arrow switches to the red down indicator while the group is expanded and
                    // back to the plain indicator when it is collapsed.
                    arrow.setBackgroundResource(isExpanded ? R.drawable.ic_down_indicator_red : R.drawable.ic_indicator);

                    break;
                case HEADER_TYPE:
                    convertView = ll.inflate(R.layout.fragment4_advice_header_item, parent, false);
                    convertView.setTag(type);

                    TextView adviceHeader = (TextView) convertView.findViewById(R.id.advice_header);
                    // Headers show the entry's name string directly, without a localization
                    // lookup.
                    adviceHeader.setText(adviceTypesArrayList.get(groupPosition).nameAdviceTypeString);
                    adviceHeader.setTypeface(type_bold);
                    break;
            }
        }else{
            // A recycled view of the right type rebinds the same fields as the inflate path, so no
            // data from the previous entry remains.
            switch (type) {
                case NORMAL_TYPE:
                    ImageView image = (ImageView) convertView.findViewById(R.id.image_advice);
                    ImageLoader.getInstance().displayImage("assets://advice_images/" + adviceTypesArrayList.get(groupPosition).id + ".png", image, options, animateFirstListener);

                    TextView nameAdviceTextView = (TextView) convertView.findViewById(R.id.title);
                    nameAdviceTextView.setText(Localizable.getLocale(context, "advice_name_" + groupItemAdvices.id));
                    nameAdviceTextView.setTypeface(type_bold);

                    RelativeLayout arrow = (RelativeLayout) convertView.findViewById(R.id.arrow);
                    arrow.setBackgroundResource(isExpanded ? R.drawable.ic_down_indicator_red : R.drawable.ic_indicator);
                    break;
                case HEADER_TYPE: {
                    TextView adviceHeader = (TextView) convertView.findViewById(R.id.advice_header);
                    adviceHeader.setText(adviceTypesArrayList.get(groupPosition).nameAdviceTypeString);
                    adviceHeader.setTypeface(type_bold);
                }
                break;
            }
        }

        return convertView;

    }

    /**
     * Fades an image in over 500 ms the first time its URI finishes loading; later loads of that
     * URI, in any row, appear without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so the record of shown URIs lasts as long as the class and is shared by every
         * instance of this adapter. It only grows, and each lookup scans it linearly.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is neither animated nor recorded, so a later successful load of that
            // URI still fades in.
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
