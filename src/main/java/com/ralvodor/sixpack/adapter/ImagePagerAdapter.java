/*
 * Builds the pages of a ViewPager that shows one exercise's photos. Each page is a new ImageView,
 * and ImageLoader fills it asynchronously from a URI made out of the photo name. Photos of type 5
 * are JPG files in the app folder on external storage, and every other type is a PNG under
 * assets/images. The pager calls instantiateItem and destroyItem as pages come and go, and
 * isViewFromObject matches them because the key handed back is the view itself.
 */
package com.ralvodor.sixpack.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvodor.sixpack.R;

import java.io.File;
import java.util.List;

/**
 * Photo pager of one exercise: one ImageView page per photo name. The names already carry their
 * number, e.g. "plank1", "plank2".
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Pieces of the image paths, joined as in the other adapters.
     */
    private static final String ANDROID_DATA = "/Android/data/";
    private static final String SIX_PACK_IMAGES_FOLDER = "/SixPack/images/";
    private static final String PNG = ".png";
    private static final String JPG = ".jpg";
    private static final String ASSETS_IMAGES = "assets://images/";

    Context context;
    List<String> photoNames;
    int idType;
    DisplayImageOptions options;

    /**
     * idType is read in instantiateItem to pick the image source. The options show the stub, empty
     * or error mipmap while loading or on failure, and cache each image in memory and on disk.
     */
    public ImagePagerAdapter(Context context, List<String> photoNames, int idType) {
        this.context = context;
        this.photoNames = photoNames;
        this.idType = idType;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_stub)
                .showImageForEmptyUri(R.mipmap.ic_empty)
                .showImageOnFail(R.mipmap.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        return photoNames.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        String imageUri;
        // images of type 5 are stored on external storage
        if (idType == 5) {
            // <external root>/Android/data/<package>/SixPack/images/<name>.jpg, as a file URI.
            imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    ANDROID_DATA + context.getPackageName() + SIX_PACK_IMAGES_FOLDER +
                    photoNames.get(position) + JPG)).toString();
        } else {
            imageUri = ASSETS_IMAGES + photoNames.get(position) + PNG;
        }
        ImageLoader.getInstance().displayImage(imageUri, imageView, options);
        // The pager expects the page to be in the container when this returns, and destroyItem
        // removes it again.
        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
