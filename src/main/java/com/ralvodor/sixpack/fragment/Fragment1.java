/*
 * Builds the portrait home screen: four category tiles, a drawer button and a central start
 * button. onCreate loads the exercise types, a per-type exercise count list and the superset list,
 * passing "en" as the language and "0" as the superset filter. onCreateView binds tile n (1 to 4)
 * to entry n-1 of the types and counts through a Frag1Holder handed to Frag1Control. The start
 * button opens Fragment2_1_Supersets_Exercise for the superset at index 10 and pushes that
 * transaction as "frag2".
 */
package com.ralvodor.sixpack.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.sixpack.Activity;
import com.ralvodor.sixpack.Controllers.Frag1Control;
import com.ralvodor.sixpack.Holders.Frag1Holder;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.ExercisesTypes;
import com.ralvodor.sixpack.my_class_advanced.Supersets;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class Fragment1 extends Fragment {
    Typeface type_bold, type_regular, type_book;
    String selected_menu = "frag1";
    RelativeLayout centerButton;
    private RelativeLayout view1, view2, view3, view4;
    TextView Title;
    AutofitTextView centerTxt;
    ArrayList<ExercisesTypes> arrayExercisesTypes;
    ExercisesTypes exercisesTypes;
    ArrayList<Integer> my_count_exercise;
    ArrayList<Supersets> superSetsArrayList;
    Supersets supersets;
    private RelativeLayout dehazeLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //get exercise types
        exercisesTypes = new ExercisesTypes();

        my_count_exercise = new ArrayList<Integer>();

        // Types are fetched with the "en" code; the four tiles read the first four entries, so
        // this list must hold at least four.
        arrayExercisesTypes = exercisesTypes.getExercisesTypes(getContext(), "en");

        // The counts are parallel to the types list: entry i is read together with type i in
        // getFrag1Holder.
        my_count_exercise = exercisesTypes.get_Count_exercise(getContext());

        supersets = new Supersets();
        superSetsArrayList = new ArrayList<>();
        // The start button reads index 10, so this list needs at least eleven entries or the click
        // throws.
        superSetsArrayList = supersets.getSuperSetsTypes(getActivity(), "en", "0");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each screen in this flow locks the activity to portrait as its view is built.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View inflateView = inflater.inflate(R.layout.fragment1, container, false);

        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");
        type_book = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Book.ttf");
        view1 = (RelativeLayout) inflateView.findViewById(R.id.view1);
        // Tile 1 gets holder 1, which reads index 0 of both lists; the same pattern holds for
        // tiles 2 to 4.
        new Frag1Control(view1, getFrag1Holder(1));

        view2 = (RelativeLayout) inflateView.findViewById(R.id.view2);
        new Frag1Control(view2, getFrag1Holder(2));

        view3 = (RelativeLayout) inflateView.findViewById(R.id.view3);
        new Frag1Control(view3, getFrag1Holder(3));

        view4 = (RelativeLayout) inflateView.findViewById(R.id.view4);
        new Frag1Control(view4, getFrag1Holder(4));

        dehazeLayout = (RelativeLayout) inflateView.findViewById(R.id.dehaze_lay);
        dehazeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is opened through a static call on the activity class, not through
                // this fragment's host reference.
                Activity.openDrawer();
            }
        });
        Title = (TextView) inflateView.findViewById(R.id.title);
        Title.setTypeface(type_bold);

        centerTxt = (AutofitTextView) inflateView.findViewById(R.id.center_text);
        // The label joins three string resources with single spaces, so word order follows
        // resource order, not locale grammar.
        centerTxt.setText(getResources().getString(R.string.start) + " " + getResources().getString(R.string.workout) + " " + getResources().getString(R.string.abs));
        centerTxt.setTypeface(type_bold);

        centerButton = (RelativeLayout) inflateView.findViewById(R.id.center_but);
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arg = new Bundle();
                Fragment2_1_Supersets_Exercise frag = new Fragment2_1_Supersets_Exercise();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // Index 10 is the eleventh superset. Its id is passed here, its localized name is
                // looked up with the key "superset_name_" plus that id, and its repetCircles value
                // goes under "repet".
                arg.putInt("id_type", superSetsArrayList.get(10).id);
                arg.putString("name_type", Localizable.getLocale(getActivity(), "superset_name_" + superSetsArrayList.get(10).id));
                arg.putInt("repet", superSetsArrayList.get(10).repetCircles);
                // Alpha 255 makes the button background fully opaque.
                centerButton.getBackground().setAlpha(255);
                frag.setArguments(arg);
                fragmentTransaction.replace(R.id.fragment, frag).addToBackStack("frag2").commit();
            }
        });
        return inflateView;
    }

    @NonNull
    private Frag1Holder getFrag1Holder(int pos) {
        return new Frag1Holder().fragment(this)
                .lineVisible(pos % 2 != 0)
                .countExercise(my_count_exercise.get(pos - 1))
                .exercisesTypes(arrayExercisesTypes.get(pos - 1));
    }

}
