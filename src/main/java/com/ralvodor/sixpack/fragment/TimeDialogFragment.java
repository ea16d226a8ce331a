/*
 * Shows a dialog with one wheel picker per exercise circle, each offering seconds from 2 to 200 in
 * steps of 2. onCreate reads the circle count and an optional slash-separated list of stored
 * seconds from the arguments, and onViewCreated builds the wheels, preselecting each wheel from
 * that list. On Done the selected values are joined with "/" in wheel order and delivered to the
 * target fragment's onActivityResult, and then the dialog dismisses itself. Arguments and a target
 * fragment must both be set before the dialog is shown.
 */
package com.ralvodor.sixpack.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.sixpack.R;

import java.util.ArrayList;
import java.util.List;

public class TimeDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Intent extra key under which the joined seconds string is returned.
     */
    public final static String TAG_TIME_EXERCISE = "TAG_TIME_EXERCISE";
    /**
     * Together with INCREMENT and MAX_VALUE this gives 100 wheel values: 2, 4, …, 200.
     */
    private static final int  INIT_VALUE = 2;
    private static final int  INCREMENT = 2;
    private static final int  MAX_VALUE = 200;
    /**
     * Converted to pixels by pxFromDp before it is handed to each wheel.
     */
    private static final int TEXT_SIZE_IN_DP = 20;
    private static final float WEIGHT = 1F;

    private LinearLayout wheelContainer;
    private Button doneButton;
    private Button cancelButton;

    private Typeface typeBold;
    private Typeface typeRegular;

    /**
     * Shared by wheel construction and onClick, so a wheel's position maps back to seconds through
     * this list.
     */
    List<Integer> timeList;

    private Integer exerciseCount;
    private String exerciseCirclesSeconds;
    String[] exerciseCirclesSecondsArray;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null. A missing count reads as 0, and then no wheels are
        // built.
        exerciseCount = getArguments().getInt("repeat_circles");
        // For example "30/60/90", one entry per circle. Null means the wheels start unselected.
        exerciseCirclesSeconds = getArguments().getString("circles_seconds");
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature must run before the window's content is set, which is why the title is
        // removed here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets only the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.time_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        typeBold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        typeRegular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        wheelContainer = (LinearLayout) view.findViewById(R.id.wheel);
        doneButton = (Button) view.findViewById(R.id.done);
        cancelButton = (Button) view.findViewById(R.id.cancel);

        doneButton.setTypeface(typeBold);
        cancelButton.setTypeface(typeBold);
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        timeList = new ArrayList<>();

        // Value v sits at index v/2 - 1, so 2 is at 0 and 200 is at 99.
        for (int i = INIT_VALUE; i<=MAX_VALUE;i=i+INCREMENT){
            timeList.add(i);
        }

        int wheelItemTextSize = pxFromDp(TEXT_SIZE_IN_DP);

        if (exerciseCirclesSeconds != null) {
            // The array must hold at least exerciseCount entries, or the loop below indexes past
            // its end.
            exerciseCirclesSecondsArray = exerciseCirclesSeconds.split("/");
        }

        // One wheel per circle, preselected with the stored seconds if any
        for (int i = 0; i<exerciseCount; i++){
            LinearLayout.LayoutParams lp;

            WheelPicker wheelPicker = new WheelPicker(getActivity());

            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            wheelPicker.setLayoutParams(lp);

            wheelPicker.setCurved(true);
            wheelPicker.setSelectedItemTextColor(ContextCompat.getColor(getActivity(), R.color.selected_item));
            wheelPicker.setItemAlign(WheelPicker.ALIGN_CENTER);
            wheelPicker.setItemTextSize(wheelItemTextSize);
            wheelPicker.setIndicator(true);
            wheelPicker.setIndicatorColor(ContextCompat.getColor(getActivity(), R.color.selected_item));

            wheelPicker.setData(timeList);

            if (exerciseCirclesSeconds != null) {
                // Each entry must parse as an integer. "30" maps to index 14, while a value not on
                // the list, such as 15, makes indexOf return -1.
                wheelPicker.setSelectedItemPosition(timeList.indexOf(Integer.valueOf(exerciseCirclesSecondsArray[i])));
            }
            wheelContainer.addView(wheelPicker);
        }

    }

    /**
     * The result is truncated to int: at density 2.0, 20 dp gives 40 px, and at 1.5 it gives 30
     * px.
     */
    public int pxFromDp(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:
                String timeExercise = "";
                // Builds "30/60/90" with no trailing slash, the same format onViewCreated parses.
                // With no wheels the result is an empty string.
                for (int i = 0; i<wheelContainer.getChildCount(); i++){
                    WheelPicker wheelPicker = (WheelPicker) wheelContainer.getChildAt(i);
                    timeExercise += String.valueOf(timeList.get(wheelPicker.getCurrentItemPosition()));
                    if (i!=wheelContainer.getChildCount()-1) {
                        timeExercise += "/";
                    }
                }
                Intent intent = new Intent();
                intent.putExtra(TAG_TIME_EXERCISE, timeExercise);
                // Requires setTargetFragment to have been called; the result goes straight to that
                // fragment rather than through the activity.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

                dismiss();
            break;

            case R.id.cancel:
                // Cancel closes the dialog without notifying the target fragment.
                dismiss();
            break;
        }
    }
}
