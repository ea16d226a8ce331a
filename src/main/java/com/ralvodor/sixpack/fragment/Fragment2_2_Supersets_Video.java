/*
 * Runs one superset workout as a timed player screen with video or photo, spoken cues, sounds and
 * a playlist. onCreate flattens the superset into exercisesArrayList_second: for each round, a
 * rest row (id -1) followed by that round's exercise rows. `index` points into that list and
 * `identificator` holds the current phase. Each Counter started by set_counter reports every tick
 * to my_time, which dispatches to Description, Preview, Prepare, Exercise or Round, and reports
 * its end to onFinish, which picks the next phase and row. The tick handlers run their one-time
 * setup behind start_/end_ flags that the finish_* methods set back to true. The prepare countdown
 * only starts when the prepare speech ends, through processFinishspeach.
 */
package com.ralvodor.sixpack.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devbrackets.android.exomedia.EMVideoView;
import com.github.mmin18.widget.RealtimeBlurView;
import com.natasa.progressviews.CircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvodor.sixpack.Activity;
import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.TextProgressBar.TextProgressBar;
import com.ralvodor.sixpack.adapter.Adapter_Supersets_Exercises;
import com.ralvodor.sixpack.adapter.PlaylistAdapter;
import com.ralvodor.sixpack.adapter.ViewPagerAdapter;
import com.ralvodor.sixpack.listener.OnItemClickListener;
import com.ralvodor.sixpack.listener.OnSingleClickListener;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.Constanty;
import com.ralvodor.sixpack.my_class_advanced.Exercises;
import com.ralvodor.sixpack.my_class_advanced.Supersets;
import com.ralvodor.sixpack.my_class_advanced.TextSpechListener;
import com.ralvodor.sixpack.timer.Counter;
import com.ralvodor.sixpack.timer.OnFinishListener;
import com.ralvodor.sixpack.timer.Return_time;
import com.ralvodor.sixpack.timer.Time_Format;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Counter reports ticks through Return_time.my_time and its end through OnFinishListener.onFinish.
 * The prepare speech's end arrives through TextSpechListener.processFinishspeach. The back key
 * arrives through FragmentBackInterface, and playlist taps through OnItemClickListener.
 */
public class Fragment2_2_Supersets_Video extends Fragment implements MediaPlayer.OnPreparedListener, OnFinishListener, Return_time, TextSpechListener, FragmentBackInterface, OnItemClickListener<Exercises> {
    /**
     * Rows whose idType is 5 show a photo in emImageView; every other row plays an asset video in
     * emVideoView, so every media step branches on idType.
     */
    protected EMVideoView emVideoView;
    private ImageView emImageView;

    /**
     * These three constants join into the photo path: external storage root + ANDROID_DATA +
     * package name + SIX_PACK_IMAGES_FOLDER + photoExerciseString + JPG. For example, a photo name
     * "plank" ends in "/SixPack/images/plank1.jpg".
     */
    private final static String ANDROID_DATA = "/Android/data/";
    private final static String SIX_PACK_IMAGES_FOLDER = "/SixPack/images/";
    private final static String JPG = "1.jpg";

    long time_total1;
    /**
     * Total length of all rows in ms, computed by calculate_all_time_for_exercise; it scales the
     * top progress bar.
     */
    long time_total_workout;
    /**
     * The Counter of the current phase; set_counter replaces it with a new one each time.
     */
    Counter timer_exercises;
    Typeface type_bold;
    Typeface type_regular;
    TextView time_exercise_info;
    Exercises exercises;

    ObjectAnimator animator;
    TextView description_name;
    /**
     * Position of the current row in exercisesArrayList_second; it starts at the "selected"
     * argument.
     */
    int index = 0;
    TextView exercises_time;
    /**
     * Preview length in ms, chosen from Constanty.type_preview at the end of my_view.
     */
    long time_preview;
    /**
     * Phase ids passed to Counter and stored in identificator.
     */
    private final static int DESCRIPTION = 0;
    private final static int PREVIEW = 1;
    private final static int PREPARE = 2;
    private final static int EXERCISE = 3;
    private final static int ROUND = 4;
    private final static int FINISH = 5;

    /**
     * tts_simple speaks names and countdowns. tts_prepare speaks only the prepare prompt, so that
     * prompt's completion callback can start the prepare countdown.
     */
    private TextToSpeech tts_prepare;
    private TextToSpeech tts_simple;

    /**
     * Text asked for before the engine's onInit succeeded; only the most recent request is kept
     * and it is spoken from onInit.
     */
    private String queuedTextPrepare;
    private String queuedTextSimple;
    private boolean initializedPrepare;
    private boolean initializedSimple;

    /**
     * Length in ms of the countdown started after the prepare prompt has been spoken.
     */
    long time_prepare = 2900;
    /**
     * Length in ms of every rest row.
     */
    long time_rest = 30000;

    // Current phase, used to resume the interface after switching orientation
    private int identificator;
    /**
     * Milliseconds left at the last tick. Pause, rotation and the playlist panel restart the phase
     * from this value with set_counter.
     */
    long resume_time_counter = 0;
    /**
     * One-shot flags: a start_ flag lets a tick handler run its setup on its first tick, and an
     * end_ or start_tts_ flag lets one action run once near a threshold. The finish_* methods and
     * resetCounterVariables set them back to true.
     */
    boolean start_description = true;
    boolean end_description = true;
    boolean start_tts_description = true;
    boolean start_preview = true;
    boolean end_preview = true;
    boolean start_prepare = true;
    boolean end_prepare = true;
    boolean start_exercise = true;
    boolean end_exercise = true;
    boolean start_tts_10_sec = true;
    boolean start_tts_half_time = true;
    boolean start_round = true;
    boolean end_round = true;
    boolean start_tts_next = true;
    boolean start_superset = true;

    /**
     * Set by every tick and cleared on finish, pause and panel expansion; play_pause reads it to
     * tell running from paused.
     */
    boolean active_timer_now = false;
    boolean runnable_fragment = true;
    /**
     * Set by onPause; onResume only rebuilds playback when it is true.
     */
    boolean isPause_watch = false;
    /**
     * Cleared by onPause; processFinishspeach forces the PREPARE phase only while it is still
     * true.
     */
    boolean is_work = true;
    /**
     * Set after a rotation re-inflates the views, so the next onPrepared re-centres the playlist
     * on the current row.
     */
    boolean switch_rotation = false;
    /**
     * Remembers that a running phase was paused by expanding the playlist panel, so collapsing the
     * panel resumes it.
     */
    boolean was_active_before_sliding = false;
    /**
     * Whether the video should play; the video completion listeners restart the loop only while it
     * is true.
     */
    boolean isStarted = true;
    /**
     * Let Exercise and Round play their start sound once per row; Description sets both back to
     * true.
     */
    boolean needToPlaySong = true;
    boolean needToPlayRestSong = true;
    private boolean isCustom;
    /**
     * isFirstDescription and isFirstPrepare let resume_interface reset a phase's flags once per
     * row. Description sets both back to true.
     */
    private boolean isFirstPrepare = true;
    private boolean isFirstDescription = true;
    /**
     * True until processFinishspeach has started the prepare countdown. onResume uses it to choose
     * between starting that countdown and resuming a paused one.
     */
    private boolean isPrepareStarted = true;
    /**
     * Cleared once the prepare countdown shows "Go!", so a rotation after that point does not
     * speak the prepare prompt again.
     */
    private boolean shouldPrepareTTS = true;

    /**
     * Fades an image in on its first successful load only. The URI list is static, so a URI shown
     * once by any instance appears without a fade on every later display in the same process.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // 500 ms fade; a null bitmap (failed load) is skipped and its URI is not
                    // recorded.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    /**
     * Image options for photo rows: stub, empty and error placeholders, with memory and disk
     * caching.
     */
    private DisplayImageOptions options;
    ViewPagerAdapter viewPagerAdapter;
    ViewPager viewPager;
    private AnimateFirstDisplayListener animateFirstListener;
    List<String> mImages;

    /**
     * The flattened playlist built in onCreate: one rest row (id -1) per round, each followed by
     * that round's exercise rows.
     */
    List<Exercises> exercisesArrayList_second;
    Adapter_Supersets_Exercises adapter;
    TextView Rest_exerc_name;
    TextView Rest_skip;
    TextView Rest_value;
    TextView Rest_next_exerc;
    TextView Rest_time_count;

    ImageButton Prev_btn;
    ImageButton Next_btn;
    ImageButton Next_btn_landscape;
    ImageButton Prev_btn_landscape;
    ImageButton Play_btn;
    ImageButton Mute;
    ImageButton unMute;
    ImageButton Playlist;

    String temp_string;
    String temp_string_prepare;
    /**
     * Text of the previous tick's countdown. A number is spoken only when the formatted text
     * differs from it, so each displayed value is announced once.
     */
    String last_value_progress_prepare = "4";
    String last_value_progress = "6";

    RelativeLayout Skip_lay;
    RelativeLayout Meniu;
    RelativeLayout PrepareLayout;
    RelativeLayout RestLayout;
    RelativeLayout Rel_next;
    RelativeLayout Back;
    private RelativeLayout finishSupersetLayout;
    RelativeLayout info_prepare;

    Button skip;
    RealtimeBlurView blurView;
    ImageView blurred;
    TextView curent_info;
    TextView next_info;
    TextView prepare;
    TextView total_time;
    private TextView infoKcalTextView;
    private TextView finishWorkoutTextView;
    private TextView finishDoneTextView;
    TextView blur_time_prepare;
    TextView header_text;
    /**
     * Progress values on a 0–1000 scale for the exercise ring and the prepare ring.
     */
    public int time_exer;
    public int time_prep;
    CircleProgressBar progress_exercises;
    CircleProgressBar progressPrepare;
    TextProgressBar progressBar_top;
    int exercise_number = 0;
    int round_number = 0;
    /**
     * Per-row playlist labels built in onCreate and handed to PlaylistAdapter.
     */
    List<String> exercise_numbers;
    List<String> round_numbers;
    /**
     * supersets_all_time[i] is the workout time left from the start of row i. time_segment_list[i]
     * is the time elapsed before row i. Both are in ms and filled by
     * calculate_all_time_for_exercise.
     */
    List<Integer> supersets_all_time;
    List<Integer> time_segment_list;
    Bitmap bmFrame;

    long time_exercises;
    Time_Format time_format;
    int last_item;

    int selected;
    int supersetId;
    int time;
    int repet;
    LinearLayout playerControlLayout;

    private TextSpechListener listenerSpeach;
    /**
     * The latest beep or done-sound player; releaseWhenPlayed frees each one after it plays.
     */
    MediaPlayer mp;
    /** Releases a beep's or a done sound's player once it has played; mp then moves on to the next. */
    private final MediaPlayer.OnCompletionListener releaseWhenPlayed = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.release();
        }
    };
    /**
     * Looping-free rest-time sound, and the final five-second pips during a rest row; the stop*
     * methods release and null them.
     */
    MediaPlayer mp_rest;
    MediaPlayer mp_final_pips;
    /**
     * Music volume saved when unMute is clicked, which then sets the volume to 0. Mute restores
     * the saved value, which is 0 if unMute was never clicked.
     */
    private int amStreamMusicMaxVol;
    private SlidingUpPanelLayout mLayout;
    private RecyclerView playlistRecycleView;
    private String previousFragmentName;
    private PlaylistAdapter playlistAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private Supersets super_set;
    private List<Exercises> SupersetsExercisesArrayList;
    private String infoKcal;

    /**
     * Video position saved in onPause and sought back to in onResume.
     */
    long position_resume_video;
    boolean needToPlayFinalFiveSeconds;

    @Override
    public void onBackPressed() {
        // Cleared while the exit dialog is open; the dialog's cancel button registers this
        // fragment again.
        Vars.fragBack = null;
        exitConfirmation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the arguments, loads the superset's exercises and builds the flat playlist with
        // rest rows and round numbering. It also computes the time tables used by the progress
        // bar.
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        selected = arg.getInt("selected");
        supersetId = arg.getInt("superset_id");
        time = arg.getInt("time");
        repet = arg.getInt("repeat");
        isCustom = arg.getBoolean("is_custom");
        previousFragmentName = arg.getString("backstack_fragment");
        index = selected;
        exercises = new Exercises();
        super_set = new Supersets();
        SupersetsExercisesArrayList = new ArrayList();
        // Loads the superset's exercises with the "en" key; display names are localised later
        // through Localizable by id.
        SupersetsExercisesArrayList = exercises.getExercisesSuperSets(getActivity(), supersetId, "en");
        infoKcal = super_set.getKcalBySupersetId(getActivity(), supersetId);
        exercisesArrayList_second = new ArrayList();
        Activity.showAd(false);

        // Custom supersets copy each exercise into a new Exercises per round, so each round's row
        // can hold its own Time.
        if (isCustom) {
            time_total1 = exercises.getTotalTimeForCustomSuperset(getActivity(), supersetId);
            // Each exercise of round i lasts the i-th "/"-separated seconds of its own circle_reps.
            for (int i = 0; i < repet; i++) {
                exercises = new Exercises(
                        -1,
                        getResources().getString(R.string.round) + " " + (i + 1) + getResources().getString(R.string.rest_time_30_sec),
                        "",
                        ""
                );
                exercisesArrayList_second.add(exercises);

                for (int j = 0; j < SupersetsExercisesArrayList.size(); j++) {
                    // Example: circleRepsString "30/40/45" gives 30000 ms in round 0 and 40000 ms
                    // in round 1. The string needs at least repet parts, or split(...)[i] throws
                    // ArrayIndexOutOfBoundsException.
                    SupersetsExercisesArrayList.get(j).Time = Integer.valueOf(SupersetsExercisesArrayList.get(j).circleRepsString.split("/")[i]) * 1000;

                    exercisesArrayList_second.add(new Exercises(
                            SupersetsExercisesArrayList.get(j).id,
                            SupersetsExercisesArrayList.get(j).idSuperSetExercitiu,
                            SupersetsExercisesArrayList.get(j).idSuperSetExercitiuCirclesReps,
                            SupersetsExercisesArrayList.get(j).idType,
                            SupersetsExercisesArrayList.get(j).idType != 5 ? Localizable.getLocale(getActivity(),
                                    "ex_name_" + SupersetsExercisesArrayList.get(j).id) :
                                    SupersetsExercisesArrayList.get(j).nameExerciseString,
                            SupersetsExercisesArrayList.get(j).idType != 5 ? Localizable.getLocale(getActivity(),
                                    "ex_desc_header_" + SupersetsExercisesArrayList.get(j).id) :
                                    SupersetsExercisesArrayList.get(j).descriptionExerciseString,
                            SupersetsExercisesArrayList.get(j).photoExerciseString,
                            SupersetsExercisesArrayList.get(j).circleNumberString,
                            SupersetsExercisesArrayList.get(j).circleRepsString,
                            SupersetsExercisesArrayList.get(j).Time
                    ));
                }
            }
        } else {
            // Built-in supersets add the same Exercises objects in every round, so rows of
            // different rounds share one instance and its Time.
            for (int i = 0; i < repet; i++) {
                exercises = new Exercises(
                        -1,
                        getResources().getString(R.string.round) + " " + (i + 1) + getResources().getString(R.string.rest_time_30_sec),
                        "",
                        ""
                );
                time_total1 = exercises.get_total_time(getActivity(), supersetId);
                exercisesArrayList_second.add(exercises);
                exercisesArrayList_second.addAll(SupersetsExercisesArrayList);
            }
        }
        // Set new list, which will consist Exercises and Rest to view Super set
        exercise_numbers = new ArrayList<>();
        round_numbers = new ArrayList<>();
        // Builds the playlist labels. exercise_numbers holds each exercise's 1-based position within
        // its round and "" for rest rows. round_numbers holds the round number on rest rows and ""
        // elsewhere. Example: 2 rounds of 3 exercises give exercise_numbers "",1,2,3,"",1,2,3 and
        // round_numbers 1,"","","",2,"","","".
        for (int i = 0; i < exercisesArrayList_second.size(); i++) {
            if (exercisesArrayList_second.get(i).id == -1) {
                exercise_numbers.add("");
                exercise_number = 0;
                round_number = round_number + 1;
                round_numbers.add(round_number + "");
            } else {
                exercise_number = exercise_number + 1;
                exercise_numbers.add(exercise_number + "");
                round_numbers.add("");
            }
        }
        // time_exercises, time_total1 and last_item are assigned here but are not read in this
        // class.
        time_exercises = time;
        time_format = new Time_Format();
        calculate_all_time_for_exercise();
        listenerSpeach = this;
        last_item = exercisesArrayList_second.size();

        animateFirstListener = new AnimateFirstDisplayListener();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_stub)
                .showImageForEmptyUri(R.mipmap.ic_empty)
                .showImageOnFail(R.mipmap.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @TargetApi(23)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Lets the device rotate freely; onConfigurationChanged then rebuilds the views in place.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Registers this fragment to receive back presses through Vars.fragBack.
        Vars.fragBack = Fragment2_2_Supersets_Video.this;

        return inflater.inflate(R.layout.fragment2_supersets_video2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // my_view binds the views for the current orientation. resume_interface does nothing here
        // because timer_exercises is still null. next_exercise then starts the first phase for the
        // selected row.
        my_view(view);

        resume_interface();

        next_exercise();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Re-inflates the same layout resource, so the orientation-specific version is used, into
        // the fragment's existing root.
        populateViewForOrientation(inflater, (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // Drops the old views; every view field is bound again by my_view below.
        viewGroup.removeAllViewsInLayout();

        // Lets the per-phase setup run again on the new views at the next tick.
        resetCounterVariables();

        View subview = inflater.inflate(R.layout.fragment2_supersets_video2, viewGroup);

        // my_view builds new speech engines: the old ones are shut down, and speech waits for the
        // new ones to be ready.
        tts_simple.shutdown();
        tts_prepare.shutdown();
        initializedPrepare = initializedSimple = false;
        my_view(subview);

        // Sets the enabled state of the newly bound navigation buttons for the current row.
        Enabled_player_button();

        // Tells onPrepared to scroll the new playlist to the current row once the video is ready.
        switch_rotation = true;

        resume_interface();
    }

    /**
     * Rebuilds the screen for the phase in identificator after a rotation or resume. It runs only
     * once a Counter exists. PREVIEW, EXERCISE and ROUND stop their Counter and start a new one
     * from resume_time_counter. DESCRIPTION leaves its Counter running. PREPARE only redraws and
     * speaks again.
     */
    private void resume_interface() {
        if (timer_exercises != null) {
            switch (identificator) {
                case DESCRIPTION:
                    // The reset runs once per row; Description sets isFirstDescription back to
                    // true.
                    if (isFirstDescription) {
                        isFirstDescription = false;
                        reset_textProgress();

                        identificator = DESCRIPTION;
                        finish_exercise();
                        finish_prepare();
                        finish_preview();
                        resetUserInterface();
                    }
                    // Covers the media with the blur again and shows the exercise name, because
                    // the new views start without them.
                    start_animation_blur("in");
                    if (exercisesArrayList_second.get(index).idType != 5) {
                        emVideoView.setVisibility(View.VISIBLE);
                    } else {
                        emImageView.setVisibility(View.VISIBLE);
                    }
                    description_name.setText(exercisesArrayList_second.get(index).idType != 5 ? Localizable.getLocale(getActivity(),
                            "ex_name_" + exercisesArrayList_second.get(index).id) :
                            exercisesArrayList_second.get(index).nameExerciseString);
                    description_name.setVisibility(View.VISIBLE);
                    break;

                case PREVIEW:
                    timer_exercises.stop();
                    identificator = PREVIEW;
                    PrepareLayout.setVisibility(View.INVISIBLE);
                    reset_textProgress();

                    finish_exercise();
                    finish_prepare();
                    set_counter(identificator, resume_time_counter);
                    resetUserInterface();
                    break;

                case PREPARE:
                    // Once per row, clears the other phases' flags; Description sets
                    // isFirstPrepare back to true.
                    if (isFirstPrepare) {
                        isFirstPrepare = false;

                        reset_textProgress();

                        identificator = PREPARE;
                        finish_preview();
                        finish_description();
                        finish_exercise();
                        resetUserInterface();
                    }
                    // Repeats the prepare prompt unless the countdown already reached "Go!". The
                    // prompt's end starts a fresh prepare countdown through processFinishspeach.
                    if (shouldPrepareTTS) {
                        prepare_text_spech();
                    }
                    break;

                case EXERCISE:
                    reset_textProgress();
                    if (timer_exercises != null) {
                        timer_exercises.stop();
                    }
                    finish_prepare();
                    finish_round();
                    PrepareLayout.setVisibility(View.INVISIBLE);
                    identificator = EXERCISE;
                    set_counter(identificator, resume_time_counter);
                    // Exercises allow the next button; the rest branch below disables it.
                    Rel_next.setEnabled(true);
                    break;

                case ROUND:
                    reset_textProgress();
                    if (timer_exercises != null) {
                        timer_exercises.stop();
                    }
                    finish_exercise();
                    finish_description();
                    PrepareLayout.setVisibility(View.INVISIBLE);
                    identificator = ROUND;
                    set_counter(identificator, resume_time_counter);
                    Rel_next.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * Binds every view and listener and creates both speech engines. It runs on first creation and
     * again after each rotation. Portrait-only and landscape-only views are bound only in their
     * orientation.
     */
    private void my_view(View view) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreenMode(true);
        } else {
            setFullScreenMode(false);
        }

        // Configure font style
        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        //Video view
        emVideoView = (EMVideoView) view.findViewById(R.id.video_view);
        emImageView = (ImageView) view.findViewById(R.id.image_view);

        ((Activity) getActivity()).lockDrawerLayout(true);
        if (exercisesArrayList_second.get(index).idType != 5) {
            emImageView.setVisibility(View.INVISIBLE);
            emVideoView.setVisibility(View.VISIBLE);
            emVideoView.setOnPreparedListener(this);
            // Loops the exercise video: on completion the same asset is set again and restarted
            // while isStarted is true.
            emVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Asset video path: spaces are removed from photoExerciseString and "1.mp4" is
                    // appended, for example "side plank" becomes "video/sideplank1.mp4".
                    emVideoView.setVideoURI(Uri.parse("file:///android_asset/video/" + exercisesArrayList_second.get(index).photoExerciseString.replace(" ", "") + "1.mp4"));
                    if (isStarted) {
                        emVideoView.start();
                    }
                }
            });
            emVideoView.setVideoURI(Uri.parse("file:///android_asset/video/" + exercisesArrayList_second.get(index).photoExerciseString.replace(" ", "") + "1.mp4"));
            if (isStarted) {
                emVideoView.start();
            }
        } else {
            emVideoView.setVisibility(View.INVISIBLE);
            emImageView.setVisibility(View.VISIBLE);

            String decodedImgUri = Uri.fromFile(
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + SIX_PACK_IMAGES_FOLDER
                            + exercisesArrayList_second.get(index).photoExerciseString + JPG)).toString();
            ImageLoader.getInstance().displayImage(decodedImgUri, emImageView, options, animateFirstListener);
        }

        finishSupersetLayout = (RelativeLayout) view.findViewById(R.id.finish_superset_layout);
        infoKcalTextView = (TextView) view.findViewById(R.id.info_kcal_text);
        finishWorkoutTextView = (TextView) view.findViewById(R.id.finish_workout_text);
        finishDoneTextView = (TextView) view.findViewById(R.id.finish_done_text);

        infoKcalTextView.setTypeface(type_bold);
        finishWorkoutTextView.setTypeface(type_bold);
        finishDoneTextView.setTypeface(type_bold);

        // Without a kcal value the text view keeps its layout text.
        if (infoKcal != null) {
            infoKcalTextView.setText(infoKcal + " " + getResources().getString(R.string.kal));
        }

        Meniu = (RelativeLayout) view.findViewById(R.id.info);

        curent_info = (TextView) view.findViewById(R.id.exercise_name);
        curent_info.setTypeface(type_regular);

        next_info = (TextView) view.findViewById(R.id.next_exercise_name);
        next_info.setTypeface(type_regular);

        total_time = (TextView) view.findViewById(R.id.total_time);
        total_time.setTypeface(type_bold);

        // After a rotation to landscape, header_text still points at the earlier portrait view, or
        // is null if the fragment started in landscape. Its callers check the orientation or check
        // for null.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            header_text = (TextView) view.findViewById(R.id.header_text);
            header_text.setTypeface(type_bold);
        }

        exercises_time = (TextView) view.findViewById(R.id.time_exercises);
        exercises_time.setTypeface(type_bold);

        prepare = (TextView) view.findViewById(R.id.prepare);
        prepare.setTypeface(type_bold);

        skip = (Button) view.findViewById(R.id.skip);
        skip.setTypeface(type_regular);
        // Skips the rest of the preview: the Counter is stopped and PREPARE is entered directly.
        // The prepare countdown starts only after prepare_text_spech's prompt has been spoken.
        skip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (exercisesArrayList_second.get(index).idType != 5) {
                    emVideoView.stopPlayback();
                }

                Playlist.setEnabled(false);
                timer_exercises.stop();
                identificator = PREPARE;
                prepare_text_spech();
                finish_preview();
            }
        });

        Skip_lay = (RelativeLayout) view.findViewById(R.id.skip_lay);
        // Skips the rest row: stops the rest sounds, moves to the following exercise and starts
        // its 2400 ms description.
        Skip_lay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                stopFinalFiveSeconds();
                stopRestSong();
                index++;
                playlistAdapter.setSelectedIndex(index);
                Enabled_player_button();
                timer_exercises.stop();
                identificator = DESCRIPTION;
                set_counter(identificator, 2400L);
                RestLayout.setVisibility(View.INVISIBLE);
                finish_round();
            }
        });

        PrepareLayout = (RelativeLayout) view.findViewById(R.id.prepare_layout);

        RestLayout = (RelativeLayout) view.findViewById(R.id.rest_layout);
        RestLayout.setVisibility(View.INVISIBLE);
        Rest_exerc_name = (TextView) view.findViewById(R.id.rest_exerc_name);
        Rest_next_exerc = (TextView) view.findViewById(R.id.rest_next_exerc);
        Rest_skip = (TextView) view.findViewById(R.id.rest_skip);
        Rest_time_count = (TextView) view.findViewById(R.id.rest_time_count);
        Rest_value = (TextView) view.findViewById(R.id.rest_value);

        Rest_exerc_name.setTypeface(type_bold);
        Rest_next_exerc.setTypeface(type_bold);
        Rest_skip.setTypeface(type_bold);
        Rest_time_count.setTypeface(type_bold);
        Rest_value.setTypeface(type_bold);

        blur_time_prepare = (TextView) view.findViewById(R.id.time_prepare);
        blur_time_prepare.setTypeface(type_bold);

        Rel_next = (RelativeLayout) view.findViewById(R.id.rel_next);
        Rel_next.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Moves only while a later row exists; next_exercise restarts the phase sequence
                // for the new row.
                if (index + 1 < exercisesArrayList_second.size()) {
                    index++;
                    next_exercise();
                }
            }
        });
        Prev_btn = (ImageButton) view.findViewById(R.id.prev_btn);
        Prev_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Stops at index 1, so row 0 (the first round's rest row) is never reached this
                // way.
                if ((index - 1) >= 1) {
                    index--;
                    next_exercise();
                }
            }
        });
        Play_btn = (ImageButton) view.findViewById(R.id.play_btn);
        Play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play_pause();
            }
        });
        Next_btn = (ImageButton) view.findViewById(R.id.next_btn);
        Next_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (index + 1 < exercisesArrayList_second.size()) {
                    index++;
                    next_exercise();
                }
            }
        });

        Mute = (ImageButton) view.findViewById(R.id.mute);
        // Restores the volume saved by unMute; the two buttons swap visibility on each click.
        Mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mute.setVisibility(View.GONE);
                unMute.setVisibility(View.VISIBLE);
                AudioManager am = (AudioManager) getActivity().getSystemService(android.content.Context.AUDIO_SERVICE);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, amStreamMusicMaxVol, 0);
            }
        });
        unMute = (ImageButton) view.findViewById(R.id.unmute);
        unMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unMute.setVisibility(View.GONE);
                Mute.setVisibility(View.VISIBLE);
                AudioManager am = (AudioManager) getActivity().getSystemService(android.content.Context.AUDIO_SERVICE);
                // Saves the current music volume before muting, so Mute can restore it.
                amStreamMusicMaxVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        });
        Back = (RelativeLayout) view.findViewById(R.id.back_lay);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // ViewPager.
        viewPagerAdapter = new ViewPagerAdapter(
                getActivity(),
                mImages,
                exercisesArrayList_second);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(viewPagerAdapter);
        // Consumes every touch so the pager cannot be swiped; the page is set from code as index -
        // 1.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        viewPager.setCurrentItem(index - 1);

        Playlist = (ImageButton) view.findViewById(R.id.playlist);

        mLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {

                // Only settled states act: expanding the panel pauses the phase and collapsing it
                // resumes from resume_time_counter.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.EXPANDED) {

                    // During the preview, the video is paused only if it is playing. For a photo
                    // row the panel toggles the timer according to active_timer_now.
                    if (identificator == PREVIEW) {
                        if (exercisesArrayList_second.get(index).idType != 5) {
                            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                isStarted = true;
                                if (emVideoView.isPlaying()) {
                                    emVideoView.pause();
                                    progress_exercises.setAlpha(0.5f);

                                    if (timer_exercises != null) {
                                        timer_exercises.stop();
                                    }
                                    active_timer_now = false;
                                }

                            } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                set_counter(identificator, resume_time_counter);
                                progress_exercises.setAlpha(1.0f);
                                emVideoView.start();
                            }
                        } else {
                            if (active_timer_now) {
                                if (timer_exercises != null) {
                                    timer_exercises.stop();
                                }
                                active_timer_now = false;
                            } else {
                                set_counter(identificator, resume_time_counter);
                                progress_exercises.setAlpha(1.0f);
                            }
                        }
                    } else {
                        if (exercisesArrayList_second.get(index).idType != 5) {
                            // Outside the preview, was_active_before_sliding records that this
                            // expansion paused a running phase, so only that phase is resumed on
                            // collapse.
                            if (emVideoView.isPlaying() && newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                was_active_before_sliding = true;
                                emVideoView.pause();
                                Play_btn.setImageDrawable(getResources().getDrawable(R.drawable.selector_player_play_gray));

                                progress_exercises.setAlpha(0.5f);
                                active_timer_now = false;
                                timer_exercises.stop();
                            } else if (was_active_before_sliding && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                was_active_before_sliding = false;
                                set_counter(identificator, resume_time_counter);
                                progress_exercises.setAlpha(1.0f);
                                Play_btn.setImageDrawable(getResources().getDrawable(R.drawable.selector_player_pause));
                                emVideoView.start();
                            }
                        } else {
                            if (active_timer_now && newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                was_active_before_sliding = true;
                                Play_btn.setImageDrawable(getResources().getDrawable(R.drawable.selector_player_play_gray));

                                progress_exercises.setAlpha(0.5f);
                                active_timer_now = false;
                                timer_exercises.stop();
                            } else if (was_active_before_sliding && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                was_active_before_sliding = false;
                                set_counter(identificator, resume_time_counter);
                                progress_exercises.setAlpha(1.0f);
                                Play_btn.setImageDrawable(getResources().getDrawable(R.drawable.selector_player_pause));
                            }
                        }
                    }
                }
            }
        });

        Playlist.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the panel scrolled to the current row, offset by half the list's width; a
                // second click closes it.
                if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    staggeredGridLayoutManager.scrollToPositionWithOffset(
                            index,
                            playlistRecycleView.getWidth() / 2
                    );
                } else {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        });

        playlistRecycleView = (RecyclerView) view.findViewById(R.id.exercise_recycle_view);

        // Row taps on the playlist come back to onItemClick.
        playlistAdapter = new PlaylistAdapter(
                exercisesArrayList_second,
                exercise_numbers,
                round_numbers,
                this
        );
        playlistAdapter.setSelectedIndex(index);

        staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                1,
                StaggeredGridLayoutManager.VERTICAL
        );

        playlistRecycleView.setLayoutManager(staggeredGridLayoutManager);
        playlistRecycleView.setAdapter(playlistAdapter);

        progressBar_top = (TextProgressBar) view.findViewById(R.id.progressBar_top);
        // The top bar works in thousandths of the whole workout;
        // calculate_progress_red_textProgress produces values in that range.
        progressBar_top.setMax(1000);
        progressBar_top.setSecondaryProgress(0);
        progressBar_top.setProgress(0);

        progress_exercises = (CircleProgressBar) view.findViewById(R.id.progress_exercises);
        progress_exercises.setStartPositionInDegrees(-90);
        progress_exercises.setRoundEdgeProgress(true);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            progress_exercises.setBackgroundColor(getResources().getColor(R.color.backround_progress));
            progress_exercises.setProgressColor(getResources().getColor(R.color.ex_info_back));
            progress_exercises.setWidthProgressBarLine(15);
            progress_exercises.setWidthProgressBackground(7);

        } else {
            progress_exercises.setBackgroundColor(getResources().getColor(R.color.ex_info_back));
            progress_exercises.setProgressColor(getResources().getColor(R.color.selected_item));
            progress_exercises.setWidthProgressBarLine(20);
            progress_exercises.setWidthProgressBackground(10);
        }

        // Landscape controls
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerControlLayout = (LinearLayout) view.findViewById(R.id.player_control_layout);

            Next_btn_landscape = (ImageButton) view.findViewById(R.id.next_btn_land);
            Prev_btn_landscape = (ImageButton) view.findViewById(R.id.prev_btn_land);

            // In landscape, each touch-down on the screen toggles the player control bar with a
            // fade.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        Animation fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                        Animation fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

                        if (playerControlLayout.getVisibility() == View.GONE) {
                            playerControlLayout.setAnimation(fade_in);
                            fade_in.setFillAfter(false);
                            playerControlLayout.setVisibility(View.VISIBLE);
                        } else {
                            playerControlLayout.setAnimation(fade_out);
                            fade_out.setFillAfter(false);
                            playerControlLayout.setVisibility(View.GONE);
                        }
                    }
                    return true;
                }
            });
            Next_btn_landscape.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (index + 1 < exercisesArrayList_second.size()) {
                        index++;
                        next_exercise();
                    }
                }
            });
            Prev_btn_landscape.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if ((index - 1) >= 1) {
                        index--;
                        next_exercise();
                    }
                }
            });
        }
        // End landscape

        info_prepare = (RelativeLayout) view.findViewById(R.id.relativeLayout19);
        info_prepare.setVisibility(View.INVISIBLE);
        time_exercise_info = (TextView) view.findViewById(R.id.time_exercises_info);
        time_exercise_info.setTypeface(type_bold);
        time_exercise_info.setVisibility(View.INVISIBLE);
        progressPrepare = (CircleProgressBar) view.findViewById(R.id.progress_prepare);
        progressPrepare.setStartPositionInDegrees(-90);
        progressPrepare.setRoundEdgeProgress(true);
        progressPrepare.setBackgroundColor(getResources().getColor(R.color.not_selected));
        progressPrepare.setProgressColor(Color.WHITE);
        progressPrepare.setWidthProgressBarLine(20);
        progressPrepare.setWidthProgressBackground(10);

        description_name = (TextView) view.findViewById(R.id.descript_ex_name);
        description_name.setTypeface(type_bold);
        description_name.setVisibility(View.INVISIBLE);
        blurView = (RealtimeBlurView) view.findViewById(R.id.blur_view);
        blurView.setBlurRadius(50);
        blurView.setDownsampleFactor(4);
        blurView.setOverlayColor(getResources().getColor(R.color.test));
        blurred = (ImageView) view.findViewById(R.id.blurred);
        blurred.setVisibility(View.INVISIBLE);

        // Swallow clicks so they don't reach the views under the blur
        blurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Once the engine reports SUCCESS, speach_text stops queueing, the device's default locale
        // is set and the queued text is spoken.
        tts_simple = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    initializedSimple = true;
                    tts_simple.setLanguage(Locale.getDefault());
                    if (queuedTextSimple != null) speach_text(tts_simple, queuedTextSimple);
                }
            }
        });

        // The prepare engine's queued prompt is spoken on init, so a prompt requested before init
        // still starts the countdown when it finishes.
        tts_prepare = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    initializedPrepare = true;
                    tts_prepare.setLanguage(Locale.getDefault());
                    if (queuedTextPrepare != null) speakPrepare(queuedTextPrepare);
                }
            }
        });

        tts_prepare.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // onDone runs after the prompt has been spoken; processFinishspeach posts the
                // countdown start to the main thread.
                isPrepareStarted = true;
                processFinishspeach();
            }

            @Override
            public void onError(String s) {
            }
        });

        // Any other value leaves time_preview unchanged.
        switch (Constanty.type_preview) {
            case "full preview":
                time_preview = 10000L;
                break;
            case "short preview":
                time_preview = 5000L;
                break;
            case "none preview":
                time_preview = 15L;
                break;
        }
    }

    /**
     * Speaks with utterance id "prepare_text" and QUEUE_FLUSH, which cuts off any earlier prompt.
     * Before init it only stores the text.
     */
    public void speakPrepare(String text) {
        if (!initializedPrepare) {
            queuedTextPrepare = text;
        } else {
            queuedTextPrepare = null;

            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "prepare_text");
            tts_prepare.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    /**
     * Marks the current row's span on the top bar: secondary up to the row's end, primary at the
     * row's start.
     */
    private void reset_textProgress() {
        progressBar_top.setSecondaryProgress(calculate_progress_red_textProgress(0, "secondary"));
        progressBar_top.setProgress(calculate_progress_red_textProgress(0, "primary_init"));
    }

    /**
     * Toggles the running phase. Resuming starts a new Counter from resume_time_counter, and
     * pausing stops the Counter. The preview branch decides by the video's playing state, and the
     * other phases by active_timer_now.
     */
    private void play_pause() {
        if (identificator == PREVIEW) {
            if (emVideoView.isPlaying()) {
                isStarted = true;
                emVideoView.pause();
                progress_exercises.setAlpha(0.5f);

                if (timer_exercises != null) {
                    timer_exercises.stop();
                }
                active_timer_now = false;
            } else {
                isStarted = false;
                set_counter(identificator, resume_time_counter);
                progress_exercises.setAlpha(1.0f);
                emVideoView.start();
            }
        } else {
            if (active_timer_now) {
                isStarted = false;
                emVideoView.pause();
                Play_btn.setImageDrawable(getResources().getDrawable(R.drawable.selector_player_play_gray));
                progress_exercises.setAlpha(0.5f);
                active_timer_now = false;
                timer_exercises.stop();
            } else {
                isStarted = true;
                set_counter(identificator, resume_time_counter);
                progress_exercises.setAlpha(1.0f);
                Play_btn.setImageDrawable(getResources().getDrawable(R.drawable.selector_player_pause));
                if (exercisesArrayList_second.get(index).idType != 5) {
                    emVideoView.start();
                }
            }
        }
    }

    /**
     * Jumps to the row at index and starts it from the beginning. It highlights and centres the
     * playlist row, resets every phase flag and stops the timer and the prepare speech. A rest row
     * then starts ROUND and any other row starts DESCRIPTION.
     */
    private void next_exercise() {
        playlistAdapter.setSelectedIndex(index);
        staggeredGridLayoutManager.scrollToPositionWithOffset(
                index,
                playlistRecycleView.getWidth() / 2
        );

        Enabled_player_button();
        Play_btn.setImageDrawable(getResources().getDrawable(R.drawable.selector_player_pause));
        total_time.setVisibility(View.INVISIBLE);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            header_text.setVisibility(View.VISIBLE);
            header_text.setText(getResources().getString(R.string.preview));
        }
        // Pages are offset by one from rows: row index shows page index - 1.
        viewPager.setCurrentItem(index - 1);
        if (exercisesArrayList_second.get(index).idType != 5) {
            emVideoView.stopPlayback();
        }

        finish_description();
        finish_prepare();
        finish_preview();
        finish_exercise();

        if (timer_exercises != null) {
            timer_exercises.stop();
        }
        // The prepare prompt of the row being left is dropped, so its end starts no countdown here.
        if (tts_prepare != null) {
            tts_prepare.stop();
        }
        long time;
        // Rest rows open with a time_rest rest, other rows with a 2400 ms description.
        if (exercisesArrayList_second.get(index).id == -1) {
            identificator = ROUND;
            time = time_rest;
        } else {
            identificator = DESCRIPTION;
            time = 2400;
        }
        set_counter(identificator, time);
    }

    /**
     * Rebuilds playback only after an onPause that was not skipped. It reloads the video at the
     * saved position, then resumes the phase. In PREPARE it either starts the countdown, because
     * the prompt was stopped before it ended, or resumes the paused Counter. Other phases go
     * through resume_interface.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isPause_watch) {
            if (exercisesArrayList_second.get(index).idType != 5) {
                emVideoView.setVideoURI(Uri.parse("file:///android_asset/video/" + exercisesArrayList_second.get(index).photoExerciseString.replace(" ", "") + "1.mp4"));
                emVideoView.seekTo((int) position_resume_video);

                if (isStarted) {
                    emVideoView.start();
                    emVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            emVideoView.setVideoURI(Uri.parse("file:///android_asset/video/" + exercisesArrayList_second.get(index).photoExerciseString.replace(" ", "") + "1.mp4"));
                            if (isStarted) {
                                emVideoView.start();
                            }
                        }
                    });
                    // While isPrepareStarted is true the countdown has not begun, and the stopped
                    // prompt sends no onDone, so the countdown is started here instead.
                    if (identificator == PREPARE) {
                        if (isPrepareStarted) {
                            processFinishspeach();
                        } else {
                            timer_exercises.resume();
                        }
                    } else {
                        resume_interface();
                    }
                }
            } else {
                if (isStarted) {
                    if (identificator == PREPARE) {
                        if (isPrepareStarted) {
                            processFinishspeach();
                        } else {
                            timer_exercises.resume();
                        }
                    } else {
                        resume_interface();
                    }
                }
            }
            // DESCRIPTION is paused rather than stopped in onPause, so its Counter is resumed here
            // as well.
            if (identificator == DESCRIPTION) {
                timer_exercises.resume();
            }
        }
        // Restarts the rest sounds that onPause paused; stopRestSong and stopFinalFiveSeconds null
        // them once they are finished with.
        if (identificator == ROUND) {
            if (mp_rest != null) {
                mp_rest.start();
            }
            if (mp_final_pips != null) {
                mp_final_pips.start();
            }
        }
        Activity.bannerSoma.hide_banner();
    }

    @Override
    public void onPause() {
        super.onPause();

        // With the playlist panel expanded the phase is already paused by the panel listener, so
        // nothing is saved here.
        if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            if (exercisesArrayList_second.get(index).idType != 5) {
                if ((emVideoView != null) && emVideoView.isPlaying()) {
                    emVideoView.pause();
                }
            }
            isPause_watch = true;
            is_work = false;
            active_timer_now = false;

            // DESCRIPTION and PREPARE keep their Counter and pause it below, so onResume can
            // resume it; other phases are stopped and later restarted from resume_time_counter.
            if (identificator != DESCRIPTION && identificator != PREPARE) {
                if (timer_exercises != null) {
                    timer_exercises.stop();
                }
            }
            if (tts_simple != null) {
                tts_simple.stop();
            }
            if (identificator == ROUND) {
                if (mp_rest != null) {
                    mp_rest.pause();
                }
                if (mp_final_pips != null) {
                    mp_final_pips.pause();
                }
            } else if (identificator == PREPARE) {
                if (tts_prepare != null) {
                    tts_prepare.stop();
                }
                timer_exercises.pause();
            } else if (identificator == DESCRIPTION) {
                timer_exercises.pause();
            }
            // Saved even for photo rows; onResume only seeks to it for video rows.
            position_resume_video = emVideoView.getCurrentPosition();
            Activity.bannerSoma.show_banner();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity can already be gone here, so the drawer and screen mode are only restored
        // when it is still attached.
        if(getActivity() != null) {
            ((Activity) getActivity()).lockDrawerLayout(false);

            setFullScreenMode(false);
        }

        // Stops and releases every engine, timer and player this fragment created.
        if (tts_simple != null) {
            tts_simple.stop();
            tts_simple.shutdown();
        }
        if (tts_prepare != null) {
            tts_prepare.stop();
            tts_prepare.shutdown();
        }
        if (timer_exercises != null) {
            timer_exercises.stop();
        }
        stopRestSong();
        stopFinalFiveSeconds();
        if (mp != null) {
            mp.release();
        }
        Activity.bannerSoma.show_banner();
        Activity.showAd(true);
        Activity.interstitialSoma.want_interstitial();
    }

    // Implement MediaPlayer.OnPreparedListener.
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (switch_rotation) {
            staggeredGridLayoutManager.scrollToPositionWithOffset(
                    index,
                    playlistRecycleView.getWidth() / 2
            );
            switch_rotation = false;
        }

        if (exercisesArrayList_second.get(index).idType != 5) {
            if (!emVideoView.isPlaying() && (identificator == DESCRIPTION || identificator == PREPARE)) {
                emVideoView.setVisibility(View.INVISIBLE);
            } else {
                if (isStarted) {
                    emVideoView.start();
                } else {
                    Play_btn.setImageDrawable(getResources().getDrawable(R.drawable.selector_player_play_gray));

                    progress_exercises.setAlpha(0.5f);
                    active_timer_now = false;
                    timer_exercises.stop();
                }
            }
        } else {
            if (!isStarted) {
                Play_btn.setImageDrawable(getResources().getDrawable(R.drawable.selector_player_play_gray));

                progress_exercises.setAlpha(0.5f);
                active_timer_now = false;
                timer_exercises.stop();
            }
        }
    }

    /**
     * Starts a new Counter tagged with the phase id, which comes back in my_time. The previous
     * Counter is not stopped here; callers that must end it call stop() first.
     */
    public void set_counter(int identificator, long millis_exercise) {
        timer_exercises = new Counter();
        timer_exercises.setOnTickListener(this, identificator);
        timer_exercises.setOnFinishListener(this);
        timer_exercises.start(millis_exercise);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onFinish(int indetity) {
        active_timer_now = false;

        if (identificator == DESCRIPTION) {
            identificator = PREVIEW;
            Playlist.setEnabled(false);
            finish_description();
            set_counter(identificator, time_preview);

        } else if (identificator == PREVIEW) {
            identificator = PREPARE;
            Playlist.setEnabled(false);
            finish_preview();
            prepare_text_spech();
        } else if (identificator == PREPARE) {
            identificator = EXERCISE;
            Playlist.setEnabled(true);
            finish_prepare();
            finish_description();
            finish_preview();

            PrepareLayout.setVisibility(View.INVISIBLE);
            set_counter(identificator, exercisesArrayList_second.get(index).Time);
        } else if (identificator == EXERCISE && index < exercisesArrayList_second.size() - 1) {
            index++;
            // The playlist highlight is not moved onto a rest row; it moves when the rest ends.
            if (exercisesArrayList_second.get(index).id == -1) {
                identificator = ROUND;
                Playlist.setEnabled(false);
                finish_exercise();
                finish_description();
                set_counter(identificator, time_rest);
            } else {
                playlistAdapter.setSelectedIndex(index);
                staggeredGridLayoutManager.scrollToPositionWithOffset(
                        index,
                        playlistRecycleView.getWidth() / 2
                );
                Enabled_player_button();
                identificator = DESCRIPTION;
                Playlist.setEnabled(false);
                finish_exercise();
                set_counter(identificator, 2400L);
            }
        } else if (identificator == ROUND && (exercisesArrayList_second.get(index).id == -1)) {
            // Steps from the rest row to its first exercise and starts a 2900 ms description.
            index++;
            playlistAdapter.setSelectedIndex(index);
            staggeredGridLayoutManager.scrollToPositionWithOffset(
                    index,
                    playlistRecycleView.getWidth() / 2
            );
            Enabled_player_button();
            identificator = DESCRIPTION;
            Playlist.setEnabled(false);
            set_counter(identificator, 2900L);
            finish_round();
        }
    }

    /**
     * Sets the navigation buttons for index. Previous is disabled on the first exercise of a
     * round, which is index 1 or any row after a rest row. Next is disabled on the last row. Play
     * is always disabled here and enabled by Exercise once an exercise starts. The index == 1
     * check runs before get(index - 1).
     */
    private void Enabled_player_button() {
        if (index == 1 || exercisesArrayList_second.get(index - 1).id == -1) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Prev_btn_landscape.setEnabled(false);
                Next_btn_landscape.setEnabled(true);
            }
            Prev_btn.setEnabled(false);
            Rel_next.setEnabled(true);
            Next_btn.setEnabled(true);
            Play_btn.setEnabled(false);
        } else if (index == exercisesArrayList_second.size() - 1) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Prev_btn_landscape.setEnabled(true);
                Next_btn_landscape.setEnabled(false);
            }
            Prev_btn.setEnabled(true);
            Rel_next.setEnabled(false);
            Next_btn.setEnabled(false);
            Play_btn.setEnabled(false);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Prev_btn_landscape.setEnabled(true);
                Next_btn_landscape.setEnabled(true);
            }
            Rel_next.setEnabled(true);
            Next_btn.setEnabled(true);
            Prev_btn.setEnabled(true);
            Play_btn.setEnabled(false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void my_time(long second, int identy) {
        active_timer_now = true;
        resume_time_counter = second;
        switch (identy) {
            case DESCRIPTION:
                Description(second);
                break;
            case PREVIEW:
                Preview(second);
                break;
            case PREPARE:
                Prepare(second);
                break;
            case EXERCISE:
                Exercise(second);
                break;
            case ROUND:
                Round(second);
                break;
            case FINISH:
                Superset(second);
                break;
        }
    }

    // Method to set picture background on blur
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void set_image_blur() throws IOException {
        try {
            AssetFileDescriptor afd;
            if (exercisesArrayList_second.get(index).id == -1) {

                // A rest row needs a following row; get(index + 1) throws if the rest row is last.
                if (exercisesArrayList_second.get(index + 1).idType != 5) {
                    emVideoView.setVisibility(View.VISIBLE);
                    emImageView.setVisibility(View.INVISIBLE);
                    afd = getActivity().getAssets().openFd("video/" + exercisesArrayList_second.get(index + 1).photoExerciseString.replace(" ", "") + "1.mp4");
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    bmFrame = mediaMetadataRetriever.getFrameAtTime(0); //unit in microsecond
                    mediaMetadataRetriever.release();
                    afd.close();
                    blurred.setImageBitmap(bmFrame);
                    blurred.setVisibility(View.VISIBLE);
                } else {
                    emImageView.setVisibility(View.VISIBLE);
                    emVideoView.setVisibility(View.INVISIBLE);
                    String decodedImgUri = Uri.fromFile(
                            new File(
                                    Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + SIX_PACK_IMAGES_FOLDER
                                            + exercisesArrayList_second.get(index + 1).photoExerciseString + JPG
                            )
                    ).toString();
                    ImageLoader.getInstance().displayImage(decodedImgUri, blurred, options, animateFirstListener);
                    blurred.setVisibility(View.VISIBLE);
                }

            } else {
                if (exercisesArrayList_second.get(index).idType != 5) {
                    emImageView.setVisibility(View.INVISIBLE);
                    emVideoView.setVisibility(View.VISIBLE);
                    afd = getActivity().getAssets().openFd("video/" + exercisesArrayList_second.get(index).photoExerciseString.replace(" ", "") + "1.mp4");
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    bmFrame = mediaMetadataRetriever.getFrameAtTime(0);
                    mediaMetadataRetriever.release();
                    afd.close();
                    blurred.setImageBitmap(bmFrame);
                    blurred.setVisibility(View.VISIBLE);
                } else {
                    emImageView.setVisibility(View.VISIBLE);
                    emVideoView.setVisibility(View.INVISIBLE);
                    String decodedImgUri = Uri.fromFile(
                            new File(
                                    Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + SIX_PACK_IMAGES_FOLDER
                                            + exercisesArrayList_second.get(index).photoExerciseString + JPG
                            )
                    ).toString();
                    ImageLoader.getInstance().displayImage(decodedImgUri, blurred, options, animateFirstListener);
                    blurred.setVisibility(View.VISIBLE);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description flags and end_exercise are not reset here; those are reset only by the finish_*
     * methods.
     */
    private void resetCounterVariables() {
        start_preview = true;
        start_prepare = true;
        start_exercise = true;
        start_tts_half_time = true;
        start_tts_10_sec = true;
        start_round = true;
        start_tts_next = true;
        end_round = true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Description(long second) {

        if (start_description && start_tts_description) {
            shouldPrepareTTS = true;
            isPrepareStarted = true;
            isFirstDescription = true;
            isFirstPrepare = true;
            needToPlaySong = true;
            needToPlayRestSong = true;
            needToPlayFinalFiveSeconds = true;
            stopFinalFiveSeconds();
            isStarted = true;
            viewPager.setCurrentItem(index - 1);
            start_description = false;
            start_tts_description = false;
            progress_exercises.setProgress(0);
            progressPrepare.setProgress(0);
            exercises_time.setVisibility(View.INVISIBLE);
            prepare.setVisibility(View.VISIBLE);
            skip.setVisibility(View.VISIBLE);
            description_name.setText(exercisesArrayList_second.get(index).idType != 5 ? Localizable.getLocale(getActivity(),
                    "ex_name_" + exercisesArrayList_second.get(index).id) :
                    exercisesArrayList_second.get(index).nameExerciseString);

            description_name.setVisibility(View.VISIBLE);

            total_time.setVisibility(View.INVISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                header_text.setVisibility(View.VISIBLE);
                header_text.setText(getResources().getString(R.string.preview));
            }

            Playlist.setEnabled(false);

            Description_text_spech();

            start_animation_blur("in");
            try {
                set_image_blur();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Example: with the 2400 ms description, the fade-out is posted at the first tick below
        // 320 ms, about 300 ms before onFinish starts the preview.
        if (end_description && (second < 320L)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    end_description = false;
                    start_animation_blur("out");
                    description_name.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void Description_text_spech() {

        // Speaks the name Description has just put in description_name.
        speach_text(tts_simple, description_name.getText().toString());

    }

    /**
     * On its first tick it shows the preview media: the video is started and made to loop, or the
     * photo is loaded. The playlist stays enabled during the preview.
     */
    private void Preview(long second) {
        if (start_preview) {
            start_preview = false;
            progress_exercises.setProgress(0);
            exercises_time.setVisibility(View.INVISIBLE);
            prepare.setVisibility(View.VISIBLE);
            skip.setVisibility(View.VISIBLE);
            Playlist.setEnabled(true);

            total_time.setVisibility(View.INVISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                header_text.setVisibility(View.VISIBLE);
                header_text.setText(getResources().getString(R.string.preview));
            }

            if (exercisesArrayList_second.get(index).idType != 5) {
                emImageView.setVisibility(View.INVISIBLE);
                emVideoView.setVisibility(View.VISIBLE);
                if (isStarted) {
                    emVideoView.start();
                }
                emVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        emVideoView.setVideoURI(Uri.parse("file:///android_asset/video/" + exercisesArrayList_second.get(index).photoExerciseString.replace(" ", "") + "1.mp4"));
                        if (isStarted) {
                            emVideoView.start();
                        }
                    }
                });
            } else {
                emImageView.setVisibility(View.VISIBLE);
                emVideoView.setVisibility(View.INVISIBLE);
                String decodedImgUri = Uri.fromFile(
                        new File(
                                Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + SIX_PACK_IMAGES_FOLDER
                                        + exercisesArrayList_second.get(index).photoExerciseString + JPG
                        )
                ).toString();
                ImageLoader.getInstance().displayImage(decodedImgUri, emImageView, options, animateFirstListener);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Prepare(long second) {

        blur_time_prepare.setText(time_format.set_format(second, 4));

        // With the 2900 ms countdown: 2900 ms left gives 1000 - 966 = 34, 1500 gives 500, and 0
        // gives 1000.
        time_prep = 1000 - (int) (second / 3);

        progressPrepare.setProgress(time_prep);

        Playlist.setEnabled(false);

        temp_string_prepare = blur_time_prepare.getText().toString();

        if (!temp_string_prepare.equals(last_value_progress_prepare)) {
            speach_text(tts_simple, temp_string_prepare);
        }

        last_value_progress_prepare = temp_string_prepare;

        temp_string = exercises_time.getText().toString();
        // Below 420 ms the text becomes "Go!", and a later rotation no longer repeats the prepare
        // prompt.
        if (second < 420L) {
            if (getActivity() != null) {
                String text = getActivity().getResources().getString(R.string.go) + "!";
                blur_time_prepare.setText(text);
            }
            shouldPrepareTTS = false;
        }

        // At the first tick below 100 ms, the blur fades out, the prepare info is hidden and "Go!"
        // is spoken once.
        if (start_prepare && (second < 100L)) {
            start_animation_blur("out");
            start_prepare = false;
            info_prepare.setVisibility(View.INVISIBLE);
            time_exercise_info.setVisibility(View.INVISIBLE);
            if (getActivity() != null) {
                speach_text(tts_simple, getResources().getString(R.string.go) + "!");
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Exercise(long second) {
        if (start_exercise) {
            total_time.setVisibility(View.VISIBLE);
            if (header_text != null) {
                header_text.setVisibility(View.INVISIBLE);
            }
            start_exercise = false;
            if (needToPlaySong) {
                playSong();
                needToPlaySong = false;
            }
            prepare.setVisibility(View.INVISIBLE);
            skip.setVisibility(View.INVISIBLE);
            exercises_time.setVisibility(View.VISIBLE);
            if (exercisesArrayList_second.get(index).idType != 5) {
                emImageView.setVisibility(View.INVISIBLE);
                emVideoView.setVisibility(View.VISIBLE);
                emVideoView.seekTo(0);
                if (isStarted) {
                    emVideoView.start();
                }
                emVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        emVideoView.setVideoURI(Uri.parse("file:///android_asset/video/" + exercisesArrayList_second.get(index).photoExerciseString.replace(" ", "") + "1.mp4"));
                        emVideoView.start();
                    }
                });
            } else {
                emImageView.setVisibility(View.VISIBLE);
                emVideoView.setVisibility(View.INVISIBLE);
                String decodedImgUri = Uri.fromFile(
                        new File(
                                Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA + getActivity().getPackageName() + SIX_PACK_IMAGES_FOLDER
                                        + exercisesArrayList_second.get(index).photoExerciseString + JPG
                        )
                ).toString();
                ImageLoader.getInstance().displayImage(decodedImgUri, emImageView, options, animateFirstListener);
            }

            Playlist.setEnabled(true);
            Play_btn.setEnabled(true);
        }

        // The ring is Time/1000 ms per unit. Example: Time 30000 gives a divisor of 30, so 15000
        // ms left shows 500. A Time under 1000 ms makes the divisor 0 and the division throws.
        time_exer = 1000 - (int) (second / (exercisesArrayList_second.get(index).Time / 1000));
        progress_exercises.setProgress(time_exer);
        exercises_time.setText(time_format.set_format(second, 6));
        // Workout time left is the time left from this row's start minus what has elapsed in this
        // row. Example: 90000 left from the row's start, Time 30000 and 10000 ms remaining give
        // 90000 - 20000 = 70000.
        total_time.setText(time_format.set_format(supersets_all_time.get(index) - (exercisesArrayList_second.get(index).Time - second), 1));
        progressBar_top.setProgress(calculate_progress_red_textProgress(second, "primary"));

        // Example: Time 30000 speaks "halfway" once at the first tick below 15500 ms.
        if (second < ((exercisesArrayList_second.get(index).Time) / 2) + 500 && start_tts_half_time) {
            start_tts_half_time = false;
            if (getActivity() != null) {
                speach_text(tts_simple, getResources().getString(R.string.halfway));
            }
        }
        if (second < 10900L && start_tts_10_sec) {
            start_tts_10_sec = false;
            speach_text(tts_simple, "10" + getResources().getString(R.string.moresec));
        }
        temp_string = exercises_time.getText().toString();
        // Between 6100 and 1200 ms, each new number shown is spoken once.
        if (second < 6100L && !(temp_string.equals(last_value_progress)) && second > 1200L) {
            speach_text(tts_simple, time_format.set_format(second, 6));
        } else if (second < 1200L && end_exercise) {
            end_exercise = false;
            playSong();
            // The end cue depends on the next row. Before a rest row the done sound plays. Before
            // another exercise "next exercise" is spoken. After the last row Finish_superset runs.
            if (index + 1 < exercisesArrayList_second.size() && exercisesArrayList_second.get(index + 1).id == -1) {
                playExerciseDoneSong();
            } else if (index < exercisesArrayList_second.size() - 1) {
                speach_text(tts_simple, getResources().getString(R.string.next_exerc));
            } else {
                Finish_superset();
            }
        }
        last_value_progress = temp_string;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Round(long second) {
        if (start_round) {
            if (needToPlayRestSong) {
                playRestTimeSong();
                needToPlayRestSong = false;
            }
            start_round = false;
            prepare.setVisibility(View.INVISIBLE);
            skip.setVisibility(View.INVISIBLE);
            exercises_time.setVisibility(View.VISIBLE);
            RestLayout.setVisibility(View.VISIBLE);

            total_time.setVisibility(View.INVISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                header_text.setVisibility(View.VISIBLE);
                header_text.setText(getResources().getString(R.string.rest_time));
            }
            // The rest screen describes the row after the rest row, so the rest row must not be
            // last.
            Rest_value.setText(exercisesArrayList_second.get(index + 1).Time / 1000 + " " + getResources().getString(R.string.seconds));

            // Countdown rest
            Rest_time_count.setText(time_format.set_format(second, 4));
            // The announced length is time_rest / 1000, which is 30 for the 30000 ms rest.
            speach_text(tts_simple, getResources().getString(R.string.rest_time) + " " + String.valueOf(time_rest / 1000) + " " + getResources().getString(R.string.seconds));
            time_exercise_info.setText(exercisesArrayList_second.get(index + 1).Time / 1000 + getResources().getString(R.string.seconds));
            Rest_exerc_name.setText(exercisesArrayList_second.get(index + 1).idType != 5 ? Localizable.getLocale(getActivity(),
                    "ex_name_" + exercisesArrayList_second.get(index + 1).id) : exercisesArrayList_second.get(index + 1).nameExerciseString);

            Playlist.setEnabled(false);

            try {
                set_image_blur();
            } catch (IOException e) {
                e.printStackTrace();
            }
            start_animation_blur("in");
            emVideoView.setVisibility(View.INVISIBLE);
        }

        // About two seconds into the 30000 ms rest, the next exercise's name and length are spoken
        // once.
        if (second < 28000L && start_tts_next) {
            start_tts_next = false;
            speach_text(tts_simple, Rest_next_exerc.getText().toString() + Rest_exerc_name.getText().toString() + time_exercise_info.getText().toString());
        }

        temp_string = Rest_time_count.getText().toString();

        if (second < 6100L && !(temp_string.equals(last_value_progress)) && second > 1200L) {
            // The pips start once, at the first spoken number below 5100 ms.
            if ((second < 5100L) && needToPlayFinalFiveSeconds) {
                playFinalFiveSeconds();
                needToPlayFinalFiveSeconds = false;
            }
            speach_text(tts_simple, time_format.set_format(second, 6));
        }

        last_value_progress = temp_string;

        // At the first tick below 700 ms, the rest sound stops, the rest screen fades out and the
        // pager moves to page index, the page of the row after the rest row.
        if (second < 700L && end_round) {
            stopRestSong();
            end_round = false;
            start_animation_blur("out");
            RestLayout.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(index);
        }
        progress_exercises.setProgress(0);
        Rest_time_count.setText(time_format.set_format(second, 6));
    }

    // Resets the description flags so the next description phase runs again
    private void finish_description() {
        start_description = true;
        end_description = true;
        start_tts_description = true;
    }

    /**
     * Lets Preview's first-tick setup run again for the next preview.
     */
    private void finish_preview() {
        start_preview = true;
    }

    private void finish_prepare() {
        start_prepare = true;
    }

    /**
     * Re-arms Exercise's start setup, the end cue and the halfway and 10-second announcements.
     */
    private void finish_exercise() {
        start_exercise = true;
        end_exercise = true;
        start_tts_10_sec = true;
        start_tts_half_time = true;
    }

    /**
     * Re-arms Round's start setup, the end steps and the "next exercise" announcement.
     */
    private void finish_round() {
        start_round = true;
        end_round = true;
        start_tts_next = true;
    }

    // Fades the blur overlay in or out
    private void start_animation_blur(final String state) {
        float initial;
        float finaly;

        if (state.equals("in")) {
            initial = 0f;
            finaly = 1f;
            blurView.setAlpha(0);
            if (exercisesArrayList_second.get(index).idType != 5) {
                emVideoView.setVideoURI(Uri.parse("file:///android_asset/video/" + exercisesArrayList_second.get(index).photoExerciseString.replace(" ", "") + "1.mp4"));
                emVideoView.pause();
            }
        } else {
            initial = 1f;
            finaly = 0f;
        }

        blurView.setVisibility(View.VISIBLE);
        animator = ObjectAnimator.ofFloat(blurView, View.ALPHA, initial, finaly);
        animator.setDuration(300L);
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (state.equals("out")) {
                    blurView.setVisibility(View.INVISIBLE);
                    blurred.setVisibility(View.INVISIBLE);
                } else {
                    resetUserInterface();
                    progressBar_top.setSecondaryProgress(calculate_progress_red_textProgress(0, "secondary"));
                    progressBar_top.setProgress(calculate_progress_red_textProgress(0, "primary_init"));
                }
            }
        });
    }

    /**
     * Clears the top bar's row marker and puts the prepare countdown back to its starting "3".
     */
    private void resetUserInterface()
    {
        progressBar_top.setSecondaryProgress(0);
        blur_time_prepare.setText("3");
    }

    // Speaks the text, or queues it until the engine is initialized
    private void speach_text(TextToSpeech ts, String text) {
        // The gate uses initializedSimple, which only tts_simple's onInit sets. Only the most recent
        // text is held until then.
        if (!initializedSimple) {
            queuedTextSimple = text;
        } else {
            queuedTextSimple = null;

            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "simple_text");
            ts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void prepare_text_spech() {
        resetUserInterface();
        time_exercise_info.setText(exercisesArrayList_second.get(index).Time / 1000 + " " + getResources().getString(R.string.seconds));
        progress_exercises.setProgress(0);
        exercises_time.setVisibility(View.INVISIBLE);
        PrepareLayout.setVisibility(View.VISIBLE);
        total_time.setVisibility(View.VISIBLE);
        if (header_text != null) {
            header_text.setVisibility(View.INVISIBLE);
        }
        total_time.setText(time_format.set_format(supersets_all_time.get(index), 1));
        info_prepare.setVisibility(View.VISIBLE);
        time_exercise_info.setVisibility(View.VISIBLE);
        try {
            set_image_blur();
        } catch (IOException e) {
            e.printStackTrace();
        }
        start_animation_blur("in");
        speakPrepare(time_exercise_info.getText().toString());

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Superset(long second) {
        if (start_superset && second < 50L) {
            start_superset = false;
            getFragmentManager().popBackStack(previousFragmentName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void processFinishspeach() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (is_work) {
                    identificator = PREPARE;
                }
                if (timer_exercises != null) {
                    timer_exercises.stop();
                }
                set_counter(identificator, time_prepare);
                isPrepareStarted = false;
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Finish_superset() {
        finishSupersetLayout.setVisibility(View.VISIBLE);
        Playlist.setEnabled(false);
        exercises_time.setVisibility(View.INVISIBLE);
        if (exercisesArrayList_second.get(index).idType != 5) {
            emVideoView.setVisibility(View.VISIBLE);
            emImageView.setVisibility(View.INVISIBLE);
            emVideoView.pause();
        }

        animator = ObjectAnimator.ofFloat(finishSupersetLayout, View.ALPHA, 0f, 1f);
        animator.setDuration(500L);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                speach_text(tts_simple, getResources().getString(R.string.superset_done));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An exception from the delayed pop, for example when the fragment is no
                        // longer attached, is caught and ignored.
                        try {
                            getFragmentManager().popBackStack(previousFragmentName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } catch (Exception e) {

                        }
                    }
                }, 1500L);
            }
        });
    }

    /**
     * Returns a position on the top bar's 0–1000 scale for the current row. "primary" is the
     * current moment, "secondary" is the row's end and "primary_init" is the row's start. Example:
     * total 120000 ms gives 120 ms per unit. A row starting at 30000 with Time 30000 and 10000 ms
     * left gives primary 250 + 166 = 416, secondary 500 and primary_init 250.
     */
    private int calculate_progress_red_textProgress(long second, String type) {
        int progress = 0;
        // The cast applies to time_total_workout before the division. A total below 1000 ms gives 0
        // here, and the divisions below then throw ArithmeticException, so the workout must total
        // at least one second.
        int total_time_unit = (int) time_total_workout / 1000;
        int mills_exrc_timer = exercisesArrayList_second.get(index).Time - (int) second;
        int current_exerc = mills_exrc_timer / total_time_unit;
        int unit_an_moment = (time_segment_list.get(index) / total_time_unit);
        int current_time = unit_an_moment + current_exerc;
        int get_unit_exercise = exercisesArrayList_second.get(index).Time / total_time_unit;
        int unit_exercise = unit_an_moment + get_unit_exercise;
        if (type.equals("primary")) {
            progress = current_time;
        }
        if (type.equals("secondary")) {
            progress = unit_exercise;
        }
        if (type.equals("primary_init")) {
            progress = unit_an_moment;
        }
        return (progress);
    }

    /**
     * Builds both time tables from the rows' Times. Example with Times 30000 and 20000: the
     * cumulative sums are 30000 and 50000, and a 0 is inserted in front. time_segment_list becomes
     * 0, 30000, 50000, the time elapsed before each row. supersets_all_time becomes 50000, 20000,
     * 50000, the time left from each row's start, with the total last. time_total_workout is
     * 50000.
     */
    private void calculate_all_time_for_exercise() {
        supersets_all_time = new ArrayList();
        time_segment_list = new ArrayList();
        int last_time = 0;
        for (int i = 0; i < exercisesArrayList_second.size(); i++) {
            int curent_time = exercisesArrayList_second.get(i).Time;
            last_time = last_time + curent_time;
            supersets_all_time.add(last_time);
        }

        supersets_all_time.add(0, 0);
        for (int i = 0; i < supersets_all_time.size(); i++) {
            time_segment_list.add(supersets_all_time.get(i));
        }

        // Only the first size() entries are rewritten. The last entry keeps the total, which
        // time_total_workout reads next.
        for (int i = 0; i < exercisesArrayList_second.size(); i++) {
            int new_value = supersets_all_time.get(supersets_all_time.size() - 1) - supersets_all_time.get(i);
            supersets_all_time.set(i, new_value);
        }

        time_total_workout = supersets_all_time.get(supersets_all_time.size() - 1);
    }

    /**
     * Each call creates a new player for the beep and replaces mp; the old one released itself
     * when it had played.
     */
    public void playSong() {
        // The beep is skipped when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            mp = new MediaPlayer();
            mp.setOnCompletionListener(releaseWhenPlayed);
            try {
                mp.reset();
                mp.setLooping(false);
                AssetFileDescriptor descriptor = getContext().getAssets().openFd("sound/Beep.wav");
                mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mp.prepare();
                mp.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the rest sound once without a completion listener; the player stays in mp_rest until
     * stopRestSong releases it.
     */
    private void playRestTimeSong() {
        if (getActivity() != null) {
            mp_rest = new MediaPlayer();
            try {
                mp_rest.reset();
                AssetFileDescriptor descriptor = getActivity().getAssets().openFd("sound/clock_pips_48_sek.mp3");
                mp_rest.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mp_rest.prepare();
                mp_rest.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulls mp_rest so onPause and onResume skip a finished rest sound.
     */
    private void stopRestSong() {
        if (mp_rest != null) {
            mp_rest.setLooping(false);
            mp_rest.stop();
            mp_rest.release();
            mp_rest = null;
        }
    }

    /**
     * Like playSong with the done sound; it is called only from Exercise's end cue before a rest
     * row.
     */
    private void playExerciseDoneSong() {
        mp = new MediaPlayer();
        mp.setOnCompletionListener(releaseWhenPlayed);
        try {
            mp.reset();
            AssetFileDescriptor descriptor = getActivity().getAssets().openFd("sound/FitnessExerciseDoneSound.mp3");
            mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mp.prepare();
            mp.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pips player stays in mp_final_pips so onPause and onResume can pause and restart it;
     * stopFinalFiveSeconds releases it.
     */
    private void playFinalFiveSeconds() {
        mp_final_pips = new MediaPlayer();
        try {
            mp_final_pips.reset();
            AssetFileDescriptor descriptor = getActivity().getAssets().openFd("sound/final_clock_pips.mp3");
            mp_final_pips.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mp_final_pips.prepare();
            mp_final_pips.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopFinalFiveSeconds() {
        if (mp_final_pips != null) {
            mp_final_pips.stop();
            mp_final_pips.release();
            mp_final_pips = null;
        }
    }

    @Override
    public void onItemClick(Exercises item, int position) {
        was_active_before_sliding = false;
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        index = position;
        next_exercise();
        progress_exercises.setAlpha(1.0f);
    }

    /**
     * Asks before leaving. The dialog can only be closed with its buttons. OK pops the back stack
     * up to and including previousFragmentName. Cancel registers this fragment for back presses
     * again.
     */
    private void exitConfirmation() {
        final Dialog d = new Dialog(getContext(), R.style.ActivityDialog);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.setContentView(R.layout.exit_confirmation_dialog);
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        TextView confirm_txt = (TextView) d.findViewById(R.id.confirm_txt);
        confirm_txt.setTypeface(type_bold);
        TextView question_txt = (TextView) d.findViewById(R.id.question_txt);
        question_txt.setTypeface(type_regular);
        Button btn_ok = (Button) d.findViewById(R.id.ok_exit);
        btn_ok.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                d.dismiss();
                FragmentManager fm = getFragmentManager();
                fm.popBackStack(previousFragmentName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        Button btn_cancel = (Button) d.findViewById(R.id.cancel_exit);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                Vars.fragBack = Fragment2_2_Supersets_Video.this;
            }
        });
        d.show();
    }

    /**
     * On KitKat and later, landscape hides the status and navigation bars in immersive mode and
     * portrait clears those flags. Earlier versions are left unchanged.
     */
    private void setFullScreenMode(boolean isFullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isFullScreen) {
                // Set the application into the full-screen mode
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else {
                // Undo any changes made when enabling full-screen mode.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }
}
