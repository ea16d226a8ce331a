// Stand-in for the ExoMedia library's EMVideoView, which no registry here serves: a plain
// android.widget.VideoView that plays file:///android_asset/... clips from a copy in the cache dir.
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EMVideoView extends VideoView {

    private static final String ASSET_PREFIX = "/android_asset/";

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoURI(Uri uri) {
        String path = uri.getPath();
        if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)) {
            String assetName = path.substring(ASSET_PREFIX.length());
            File file = new File(getContext().getCacheDir(), "android_asset/" + assetName);
            try {
                if (!file.exists()) {
                    copyAsset(assetName, file);
                }
                uri = Uri.fromFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.setVideoURI(uri);
    }

    private void copyAsset(String assetName, File file) throws IOException {
        file.getParentFile().mkdirs();
        InputStream in = getContext().getAssets().open(assetName);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public void release() {
        stopPlayback();
    }
}
