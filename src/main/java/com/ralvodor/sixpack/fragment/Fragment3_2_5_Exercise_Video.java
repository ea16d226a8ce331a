/*
 * Plays one video clip from the app's assets in a loop, with an overlay menu that fades out and in
 * when the video is tapped and a zoom button that scales the video. The clip name comes from the
 * "name_video" argument read in onCreate. onCreateView registers the fragment in Vars.fragBack,
 * builds the view and starts playback through setupVideoView. Lifecycle callbacks pause, restart
 * and release the player and show or hide the activity's banner. Back, from the Done button or
 * through onBackPressed, pops the back stack up to and including the "frag3_2_3" entry.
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

public class Fragment3_2_5_Exercise_Video extends Fragment implements MediaPlayer.OnPreparedListener,
                                                                      FragmentBackInterface {
    protected EMVideoView emVideoView;
    private View view;
    /**
     * True while the overlay menu is shown; each tap on the video flips it and picks whether the
     * menu fades out or in.
     */
    boolean isVisible = true;

    RelativeLayout Menu;
    Animation animation;
    Button  Done;
    ImageButton Zoom;

    Typeface type_bold;
    Typeface type_regular;
    /**
     * Records whether a zoom-in has been applied; together with the button's selected state it
     * decides between zooming in and resetting the scale.
     */
    boolean isScaled = false;

    String name_video;
    /**
     * Time of the last accepted zoom tap, from SystemClock.elapsedRealtime in milliseconds, used
     * to ignore rapid repeat taps.
     */
    long mLastClickTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold "name_video"; the name is appended to the asset video folder
        // path to build the clip URI.
        name_video = getArguments().getString("name_video");
    }

    @Override
    public void onBackPressed() {
        // Undoes the registration made in onCreateView, then pops every back-stack entry above
        // "frag3_2_3" and that entry itself.
        Vars.fragBack = null;
        getFragmentManager().popBackStack("frag3_2_3",
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Any orientation is allowed here, because the zoom amounts below differ between portrait
        // and landscape.
        Vars.fragBack = Fragment3_2_5_Exercise_Video.this;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        type_bold = Typeface.createFromAsset(getActivity().getAssets(),
                "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(),
                "font/BebasNeue_Regular.ttf");
        // The view must be assigned before setupVideoView runs, because that method looks up the
        // video view inside it.
        view = inflater.inflate(R.layout.fragment1_exercises_video, null);
        setupVideoView();

        Menu = (RelativeLayout) view.findViewById(R.id.info);
        // Done and Zoom are assigned further down, but this listener only reads them when a tap
        // arrives after onCreateView has returned.
        emVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVisible) {
                    animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setDuration(600);
                    // Fill-after keeps the final alpha once the animation ends. The buttons are
                    // made unclickable so that taps on the hidden menu do nothing.
                    animation.setFillAfter(true);
                    Menu.startAnimation(animation);
                    Menu.setVisibility(View.INVISIBLE);
                    Done.setClickable(false);
                    Zoom.setClickable(false);
                    isVisible = false;

                }else{
                    animation = new AlphaAnimation(0.0f, 1.0f);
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
            public void onClick(View button) {
                // Taps less than 1000 ms after the last accepted tap are dropped, which covers the
                // 600 ms scale animation. For example, a tap at 5000 ms is accepted, one at 5600
                // is ignored and one at 6100 is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The selected state is flipped before the check, so zoom-in happens only when the
                // button has just become selected and no zoom is applied.
                button.setSelected(!button.isSelected());
                int orientation = getResources().getConfiguration().orientation;
                // scaleXBy adds to the current scale. Zooming in goes from 1.0 to 1.8 in portrait
                // and 1.0 to 1.2 in landscape, and zooming out goes back to 1.0 in either.
                if (!isScaled && button.isSelected()) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        emVideoView.animate().scaleXBy(0.8f).scaleYBy(0.8f).setDuration(600).start();
                    }else {
                        emVideoView.animate().scaleXBy(0.2f).scaleYBy(0.2f).setDuration(600).start();
                    }
                    Zoom.setSelected(true);
                    isScaled = true;
                } else {
                    // scaleX and scaleY set absolute values, so the view returns to 1.0 whichever
                    // orientation it was zoomed in.
                    emVideoView.animate().scaleX(1f).scaleY(1f).setDuration(600).start();
                    isScaled = false;
                }
            }
        });
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){


        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    /**
     * Looks up the video view, makes this fragment the prepared listener, loops the clip through a
     * completion listener and starts the first playback.
     */
    private void setupVideoView() {
        emVideoView = (EMVideoView)view.findViewById(R.id.video_view);
        emVideoView.setOnPreparedListener(Fragment3_2_5_Exercise_Video.this);
        emVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Loading the same asset URI again and starting it restarts the clip from the
                // beginning each time it finishes, so it plays in a loop.
                emVideoView.setVideoURI(Uri.parse("file:///android_asset/video/"+ name_video));
                emVideoView.start();
            }
        });
        // Play the video bundled in the app assets
        emVideoView.setVideoURI(Uri.parse("file:///android_asset/video/"+ name_video));
        emVideoView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner stays hidden only while this fragment is resumed. onPause and onDestroy show
        // it again. The clip paused in onPause plays on.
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
        // The player is released only here, at the end of the fragment's life; onPause just pauses
        // it.
        emVideoView.release();
        Activity.bannerSoma.show_banner();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts playback once the source is ready, in addition to the start call made right after
        // setVideoURI.
        emVideoView.start();
    }

}
