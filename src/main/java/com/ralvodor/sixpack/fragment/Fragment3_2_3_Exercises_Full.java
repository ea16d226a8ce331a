/*
 * Shows one exercise in full and lets the user set its seconds per circle within a superset.
 * onCreate reads the arguments, loads the exercise's photo names and record, and picks its
 * description text. onCreateView fills a photo pager with a page indicator, wires a play button
 * that opens the exercise video, and builds one WheelPicker per circle of the superset inside a
 * sliding panel. The add button opens or hides that panel. Save joins the wheel values into a
 * slash-separated string, updates or inserts the superset row depending on "is_edit", and moves on
 * to the add-exercises screen. Back pops whatever entry name the caller passed as
 * "backstack_fragment".
 */
package com.ralvodor.sixpack.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvodor.sixpack.Activity;
import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.adapter.ImagePagerAdapter;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.AsyncResponse;
import com.ralvodor.sixpack.my_class_advanced.Exercises;
import com.ralvodor.sixpack.my_class_advanced.Supersets;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class Fragment3_2_3_Exercises_Full extends Fragment implements AsyncResponse, FragmentBackInterface {
    RelativeLayout back, Play;
    ImagePagerAdapter adapter;
    Exercises exercises, func_info;
    private Supersets supersets;
    Exercises item;
    ViewPager viewPager;
    CirclePageIndicator indicator;
    TextView Exercise_name, Exercise_header, Exercise_info;
    Typeface type_bold;
    Typeface type_regular;
    List<String> photosArrayList;
    int id;
    String name;
    String my_info = "";
    String my_info_header = "";
    Button add, save;
    private String previousFragmentName;
    private int idType;
    private int supersetId;
    private SlidingUpPanelLayout mLayout;
    /**
     * The wheels offer INIT_VALUE to MAX_VALUE in steps of INCREMENT, that is 2, 4, ... 200, which
     * is 100 choices, and index i stands for 2 + 2 * i.
     */
    private static final int INIT_VALUE = 2;
    private final static int MAX_VALUE = 200;
    private static final int TEXT_SIZE_IN_DP = 24;
    private static final int INCREMENT = 2;
    /**
     * Shared by every wheel and by save, which turns each wheel's selected position back into
     * seconds through this list.
     */
    private List<Integer> timeList;
    private LinearLayout wheelContainer;
    private TextView wheelTitle;
    private boolean isEdit;
    /**
     * Slash-separated seconds already stored for this exercise in the superset; it is split and
     * used only when editing.
     */
    private String exerciseCirclesSeconds;
    private Integer exerciseCount;
    /**
     * Each wheel gets layout weight 1, so the wheels share the spare width of the container
     * equally.
     */
    private static final float WEIGHT = 1.0f;
    private String[] exerciseCirclesSecondsArray;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to 0, null or false. Without "is_edit" the screen inserts a new
        // row, and "backstack_fragment" must be present because onCreateView and onBackPressed
        // call methods on it.
        Bundle arg = getArguments();
        supersetId = arg.getInt("superset_id");
        previousFragmentName = arg.getString("backstack_fragment");
        idType = arg.getInt("id_type");
        id = arg.getInt("id");
        name = arg.getString("exercise_name");
        isEdit = arg.getBoolean("is_edit");

        photosArrayList = new ArrayList<>();
        exercises = new Exercises();
        // Photo names drive both the pager and the video file name, so Play needs at least one
        // entry.
        photosArrayList = exercises.getExercisesPhotosById(getContext(), id);

        func_info = new Exercises();
        item = func_info.getExercisesById(getActivity(), id, "en");

        // Type 5 takes its text straight from the stored description and leaves the header empty;
        // any other type, including the 0 sent by the exercise list, looks up localized strings
        // keyed by the exercise id, e.g. "ex_desc_body_12".
        if (idType != 5) {
            my_info_header = Localizable.getLocale(getActivity(), "ex_desc_header_" + item.id);
            my_info = Localizable.getLocale(getActivity(), "ex_desc_body_" + item.id);
        } else my_info = item.descriptionExerciseString;
    }

    @Override
    public void onBackPressed() {
        Vars.fragBack = null;
        FragmentManager fm = getFragmentManager();
        // Popping inclusively removes the named entry and everything above it; coming from the
        // exercise list the name is "frag3_2_3", the entry that added this screen, so back lands
        // on the list.
        fm.popBackStack(previousFragmentName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Vars.fragBack = this;
        View view = inflater.inflate(R.layout.fragment1_exercises_preview_test, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        // Rebuilt each time the view is created, so the list never accumulates duplicate values.
        timeList = new ArrayList<>();

        for (int i = INIT_VALUE; i <= MAX_VALUE; i += INCREMENT) {
            timeList.add(i);
        }

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        wheelContainer = (LinearLayout) view.findViewById(R.id.wheel_container);
        wheelTitle = (TextView) view.findViewById(R.id.wheel_title);
        wheelTitle.setTypeface(type_regular);
        Exercise_name = (TextView) view.findViewById(R.id.title);
        Exercise_name.setText(name);
        Exercise_name.setTypeface(type_bold);
        Exercise_name.setSelected(true);

        Exercise_header = (TextView) view.findViewById(R.id.ex_info_header);
        Exercise_header.setText(my_info_header);
        Exercise_header.setTypeface(type_bold);
        Exercise_info = (TextView) view.findViewById(R.id.ex_info);
        Exercise_info.setText(my_info);
        Exercise_info.setTypeface(type_regular);

        // The adapter field outlives the view, so when the view is rebuilt after a return from the
        // back stack the existing adapter is reattached instead of recreated.
        if (adapter == null) {
            adapter = new ImagePagerAdapter(getActivity(), photosArrayList, idType);
            viewPager.setAdapter(adapter);
        } else {
            viewPager.setAdapter(adapter);
        }

        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        indicator.setSnap(true);

        Play = (RelativeLayout) view.findViewById(R.id.play);

        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arguments = new Bundle();
                Fragment3_2_5_Exercise_Video fragment3_2_5_exercise_video = new Fragment3_2_5_Exercise_Video();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The video name is the first photo name with spaces removed plus ".mp4", e.g.
                // "crunch 1" becomes "crunch1.mp4".
                arguments.putString("name_video", photosArrayList.get(0).replace(" ", "") + ".mp4");
                fragment3_2_5_exercise_video.setArguments(arguments);
                // Adding under "frag3_2_3" puts the video on the back stack above this screen.
                ft.replace(R.id.fragment, fragment3_2_5_exercise_video).addToBackStack("frag3_2_3").commit();
                Activity.interstitialSoma.want_interstitial();
            }
        });

        add = (Button) view.findViewById(R.id.add);
        save = (Button) view.findViewById(R.id.save);

        back = (RelativeLayout) view.findViewById(R.id.back_lay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than EXPANDED, including the HIDDEN start, opens the panel,
                // which is left ANCHORED. The controls then swap so that save replaces Play and
                // add.
                if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    Play.setVisibility(View.INVISIBLE);
                    add.setVisibility(View.INVISIBLE);
                    save.setVisibility(View.VISIBLE);
                } else {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    Play.setVisibility(View.VISIBLE);
                    add.setVisibility(View.VISIBLE);
                    save.setVisibility(View.GONE);
                }
            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Supersets supersets = new Supersets();
                String timeExercise = "";

                // Wheels are read in child order, so the string follows circle order; e.g. three
                // wheels at positions 9, 14 and 19 give "20/30/40". The slash is skipped after the
                // last wheel, so there is no trailing separator.
                for (int i = 0; i < wheelContainer.getChildCount(); i++) {
                    WheelPicker wheelPicker = (WheelPicker) wheelContainer.getChildAt(i);
                    timeExercise += String.valueOf(timeList.get(wheelPicker.getCurrentItemPosition()));
                    if (i != wheelContainer.getChildCount() - 1) {
                        timeExercise += "/";
                    }
                }

                // Editing rewrites the stored seconds of this exercise in the superset. A new
                // entry first asks for its order slot and stores the circle count alongside the
                // seconds.
                if (isEdit) {
                    supersets.updateCirclesReps(getActivity(), supersetId, id, timeExercise);
                } else {
                    int exerciseOrderId = supersets.determineExerciseOrder(getActivity(), supersetId);
                    supersets.saveSuperSetExercises(getActivity(), supersetId, id, exerciseCount, timeExercise, exerciseOrderId);
                }

                Bundle arguments = new Bundle();
                Fragment3_2_Add_exercises fragment3_2_add_exercises = new Fragment3_2_Add_exercises();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                arguments.putInt("superset_id", supersetId);
                fragment3_2_add_exercises.setArguments(arguments);
                // Replaces this screen with the add-exercises list for the same superset, recorded
                // under "frag3_1".
                ft.replace(R.id.fragment, fragment3_2_add_exercises).addToBackStack("frag3_1").commit();
            }
        });

        // The wheel text size is converted once from dp to pixels and reused for every wheel.
        int wheelItemTextSize = pxFromDp(TEXT_SIZE_IN_DP);

        supersets = new Supersets();
        // The superset's circle count decides how many wheels are built and so how many values
        // save writes; a null result would fail when unboxed in the loop below.
        exerciseCount = supersets.getRepeatCircles(getActivity(), supersetId);
        exerciseCirclesSeconds = supersets.getCirclesSeconds(getActivity(), supersetId, id);

        if (isEdit) {
            // When editing, the stored string must hold at least exerciseCount values, each one of
            // the even numbers 2 to 200. Entry i selects wheel i through timeList.indexOf, which
            // gives -1 for a value not in the list.
            exerciseCirclesSecondsArray = exerciseCirclesSeconds.split("/");
        }

        for (int i = 0; i < exerciseCount; i++) {
            WheelPicker wheelPicker = new WheelPicker(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, WEIGHT);
            wheelPicker.setLayoutParams(layoutParams);
            wheelPicker.setCurved(true);
            wheelPicker.setTypeface(type_regular);
            wheelPicker.setSelectedItemTextColor(ContextCompat.getColor(getActivity(), R.color.selected_item));
            wheelPicker.setItemAlign(WheelPicker.ALIGN_CENTER);
            wheelPicker.setItemTextSize(wheelItemTextSize);
            wheelPicker.setData(timeList);

            if (isEdit) {
                wheelPicker.setSelectedItemPosition(timeList.indexOf(Integer.valueOf(exerciseCirclesSecondsArray[i])));
            }

            wheelContainer.addView(wheelPicker);
        }

        if (isEdit) {
            // Opening the panel here puts an edit straight onto the preset wheels, with save
            // shown.
            add.performClick();
        }

        // Add and Play are made visible unless the caller's back stack name is "frag3_2". This
        // runs after the edit-mode click above, so it overrides the hiding done there.
        if (!previousFragmentName.equals("frag3_2")) {
            add.setVisibility(View.VISIBLE);
            Play.setVisibility(View.VISIBLE);

        }


        return view;
    }

    @Override
    public void processFinish(Boolean output) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a fresh banner on each resume, including return from the video screen.
        Activity.interstitialSoma.get_new_banner();
    }

    /**
     * Converts dp to whole pixels by multiplying by the screen density and truncating, e.g. 24 dp
     * is 36 px at density 1.5 and 63 px at density 2.625.
     */
    public int pxFromDp(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp);
    }

}
