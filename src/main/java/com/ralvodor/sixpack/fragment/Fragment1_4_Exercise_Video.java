/*
 * Plays one clip from the app's video assets in a loop, with an overlay menu that holds a back
 * button and a zoom toggle. onCreate reads the clip name from the arguments. onCreateView wires
 * the tap, back and zoom listeners, then posts the player setup and sizing to run after the views
 * exist. Tapping the video fades the menu in or out, and the zoom button scales videoSizer by a
 * factor picked from the current orientation. onConfigurationChanged swaps that factor when the
 * screen turns while zoomed.
 */
package com.ralvodor.sixpack.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.EMVideoView;
import com.ralvodor.sixpack.Activity;
import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;

import java.lang.reflect.Field;

public class Fragment1_4_Exercise_Video extends Fragment implements MediaPlayer.OnPreparedListener, FragmentBackInterface {


    Typeface type_bold;
    Typeface type_regular;
    Animation animation;
    /**
     * True while the menu overlay is shown; the video's tap listener flips it and uses it to
     * choose between fading out and fading in.
     */
    boolean isVisible = true;
    /**
     * True while a big zoom is in effect; onConfigurationChanged re-scales only when this is set.
     */
    boolean isScaled = false;
    RelativeLayout Menu;
    ImageButton Zoom;
    Button Done;
    /**
     * Time of the last accepted zoom click in elapsedRealtime milliseconds; starting at 0 lets the
     * first click through.
     */
    long mLastClickTime = 0;
    private RelativeLayout videoContainer;
    private RelativeLayout videoSizer;
    protected EMVideoView emVideoView;
    private View view;
    String name_video;
    /**
     * Last zoom passed to zooming, so a rotation can tell whether the factor already matches the
     * new orientation.
     */
    private zooms nowZ = zooms.NORMALZOOM;


    private enum zooms {
        BIGZOOMLAND,
        BIGZOOMPORT,
        NORMALZOOM,
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments holding name_video must be set before the fragment is created; the name is
        // appended to the asset video path in setupVideoView.
        name_video = getArguments().getString("name_video");
    }


    @Override
    public void onBackPressed() {
        // Clearing the global handler first stops later back presses from reaching this fragment
        // once it is gone; the pop removes entries down to and including the one tagged frag1_4.
        Vars.fragBack = null;
        getFragmentManager().popBackStack("frag1_4", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Vars.fragBack = Fragment1_4_Exercise_Video.this;
        // Unspecified orientation lets this screen rotate, while the two list screens lock to
        // portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");
        view = inflater.inflate(R.layout.fragment1_exercises_video, null);

        emVideoView = (EMVideoView) view.findViewById(R.id.video_view);
        videoContainer = (RelativeLayout) view.findViewById(R.id.video_container);
        videoSizer = (RelativeLayout) view.findViewById(R.id.video_sizer);




        Menu = (RelativeLayout) view.findViewById(R.id.info);
        // Done and Zoom are looked up only below, but this listener reads them at tap time, after
        // onCreateView has assigned them. Making both unclickable while hidden keeps invisible
        // buttons from reacting, and setFillAfter holds the end alpha after the 600 ms fade.
        emVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isVisible) {
                    animation = new AlphaAnimation(1.00f, 0); // Change alpha from fully visible to invisible
                    animation.setDuration(600);
                    animation.setFillAfter(true);
                    Menu.startAnimation(animation);
                    Menu.setVisibility(View.INVISIBLE);
                    Done.setClickable(false);
                    Zoom.setClickable(false);
                    isVisible = false;
                } else {

                    animation = new AlphaAnimation(0, 1.00f); // Change alpha from invisible to fully visible
                    animation.setDuration(600);
                    animation.setFillAfter(true);
                    Done.setClickable(true);
                    Zoom.setClickable(true);
                    Menu.startAnimation(animation);
                    Menu.setVisibility(View.VISIBLE);
                    isVisible = true;
                }
            }
        });
        Done = (Button) view.findViewById(R.id.back);
        Done.setTypeface(type_bold);
        Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Zoom = (ImageButton) view.findViewById(R.id.zoom);
        Zoom.setPressed(false);
        Zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click within 1000 ms of the last accepted one is dropped without touching the
                // selection: a click at 5600 after one at 5000 returns here.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000 ){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                v.setSelected(!v.isSelected());

                    int orientation = getResources().getConfiguration().orientation;

                    // From normal size a selected button zooms by orientation; from any zoomed
                    // state the click returns to normal, whatever the selection now is.
                    if (!isScaled) {
                        // Decide what to do when the button is pressed
                        if (v.isSelected()) {
                            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                zooming(zooms.BIGZOOMPORT);
                            } else {
                                zooming(zooms.BIGZOOMLAND);
                            }

                            Zoom.setSelected(true);

                            isScaled = true;
                        } else {
                            zooming(zooms.NORMALZOOM);
                            isScaled = false;
                        }
                    } else {
                        zooming(zooms.NORMALZOOM);
                        isScaled = false;
                    }
                }

        });


        // Posted so setupVideoView and changeSize run later than inflation; read straight away,
        // videoContainer reports 0 by 0 and changeSize would size the video to 0 by 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                setupVideoView();
                changeSize();
            }
        });

        return view;
    }

    /**
     * Records the zoom in nowZ and animates videoSizer's scale over 600 ms: 1.8 for portrait, 1.2
     * for landscape and 1.0 for normal. Scaling the sizer leaves the player's layout size from
     * changeSize as it is.
     */
    private void zooming(zooms zoom) {
        nowZ = zoom;
        float scale = 0;

        if (zoom == zooms.BIGZOOMPORT) {
            scale = 1.8f;
        }

        if (zoom == zooms.BIGZOOMLAND) {
            scale = 1.2f;
        }

        if (zoom == zooms.NORMALZOOM) {
            scale = 1.0f;
        }

        videoSizer.animate().scaleX(scale).scaleY(scale).setDuration(600).start();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged( newConfig );

        // The factor is swapped only when zoomed and the stored zoom differs, so a turn at normal
        // size keeps 1.0 and a repeated callback for the same orientation does not restart the
        // animation.
        if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            if (isScaled && nowZ != zooms.BIGZOOMLAND) {
                zooming(zooms.BIGZOOMLAND);
            }
        } else if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {
            if (isScaled && nowZ != zooms.BIGZOOMPORT){
                zooming(zooms.BIGZOOMPORT);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void setupVideoView() {
        emVideoView.setOnPreparedListener(this);
        // On completion the same asset URI is set again, and onPrepared starts it once prepared,
        // so the clip loops while the fragment lives.
        emVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                emVideoView.setVideoURI(Uri.parse("file:///android_asset/video/" + name_video));


            }
        });

        emVideoView.setVideoURI(Uri.parse("file:///android_asset/video/" + name_video));
    }

    /**
     * Looks up a field of EMVideoView by name through reflection, reads it as a View and paints it
     * with shutter_bg. A missing field or refused access only prints a stack trace and leaves the
     * color unchanged.
     */
    private void changeShutterColor(String fieldKey) {
        try {
            Field shutterField = EMVideoView.class.getDeclaredField(fieldKey);
            shutterField.setAccessible(true);
            View shutterView = (View) shutterField.get(emVideoView);
            shutterView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.shutter_bg));
            shutterField.set(emVideoView, shutterView);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sizes the player to cover the container at a 1136 by 640 ratio. A wider-than-tall container
     * fills the width, so 1920 by 1080 gives 1920 by 1081. Otherwise the height is filled, so 1080
     * by 1920 gives 3408 by 1920, wider than the container.
     */
    private void changeSize() {

        int containerWidth = videoContainer.getWidth();
        int containerHeight = videoContainer.getHeight();

        final int originWidth = 1136;
        final int originHeight = 640;
        int finalWidth;
        int finalHeight;

        if (containerWidth > containerHeight) {
            finalWidth = containerWidth;
            finalHeight = (int) ((float) originHeight * (containerWidth / (float) originWidth));
        } else {
            finalHeight = containerHeight;
            finalWidth = (int) ((float) originWidth * (containerHeight / (float) originHeight));
        }

        ViewGroup.LayoutParams layoutParams = emVideoView.getLayoutParams();
        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        emVideoView.setLayoutParams(layoutParams);


    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner stays hidden while this screen is resumed. onPause and onDestroy show it
        // again. The clip paused in onPause plays on.
        Activity.bannerSoma.hide_banner();
        emVideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        emVideoView.pause();
        Activity.bannerSoma.show_banner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player when the fragment is destroyed.
        emVideoView.release();
        Activity.bannerSoma.show_banner();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback as soon as a URI is prepared, both on first load and after each restart
        // from the completion listener.
        emVideoView.start();
    }

}
