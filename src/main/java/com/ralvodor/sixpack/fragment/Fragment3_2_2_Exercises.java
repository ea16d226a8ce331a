/*
 * Lists the exercises of one type and opens the full exercise screen for the tapped row. onCreate
 * reads "superset_id", "id_type" and "name_type" from the arguments and loads that type's
 * exercises in English. onCreateView shows the type name as the heading and feeds the list to
 * Adapter_Exercises. A tap passes the superset id, the exercise id and its localized name forward,
 * so the chosen exercise can later be saved into that superset. Back clears Vars.fragBack and pops
 * the "frag3_2" entry inclusively.
 */
package com.ralvodor.sixpack.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.sixpack.Activity;
import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.adapter.Adapter_Exercises;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.Exercises;

import java.util.ArrayList;

public class Fragment3_2_2_Exercises extends Fragment implements FragmentBackInterface {
    ListView listView;
    TextView Category;
    RelativeLayout back;
    String name_type;
    /**
     * Filled in onCreate; the click handler indexes it by the tapped position.
     */
    public ArrayList<Exercises> exercisesArrayList;
    Exercises exercises;
    public Adapter_Exercises adapter;
    Typeface type_bold;
    Typeface type_regular;
    int id_type;
    private int supersetId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set; missing int keys read as 0 and a missing "name_type" as null.
        Bundle arg = getArguments();
        supersetId = arg.getInt("superset_id");
        id_type = arg.getInt("id_type");
        name_type = arg.getString("name_type");
        exercises = new Exercises();
        exercisesArrayList = new ArrayList<>();
        exercisesArrayList = exercises.getExercisesByType(getContext(), id_type, "en");
    }

    @Override
    public void onBackPressed() {
        Vars.fragBack = null;
        getFragmentManager().popBackStack("frag3_2",
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Vars.fragBack = this;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.fragment1_exercises, container, false);
        listView = (ListView) view.findViewById(R.id.exercises_list);
        Category = (TextView) view.findViewById(R.id.category);
        Category.setText(name_type);

        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        Category.setTypeface(type_bold);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle arguments = new Bundle();
                Fragment3_2_3_Exercises_Full fragment3_2_3_exercises_full = new Fragment3_2_3_Exercises_Full();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                arguments.putInt("superset_id", supersetId);
                // The exercise id also builds the localization key for the name, e.g. id 12 gives
                // "ex_name_12".
                arguments.putInt("id", exercisesArrayList.get(position).id);
                // Sending 0 means the full screen does not take its type-5 branch, so it reads the
                // header and body from the localized "ex_desc_header_" and "ex_desc_body_" keys.
                arguments.putInt("id_type", 0);

                arguments.putString("exercise_name", Localizable.getLocale(getActivity(), "ex_name_" + exercisesArrayList.get(position).id));
                // The full screen pops this name inclusively on back. It matches
                // addToBackStack("frag3_2_3") below, so back returns to this list.
                arguments.putString("backstack_fragment", "frag3_2_3");
                fragment3_2_3_exercises_full.setArguments(arguments);
                ft.replace(R.id.fragment, fragment3_2_3_exercises_full).addToBackStack("frag3_2_3").commit();

            }
        });

        back = (RelativeLayout) view.findViewById(R.id.back_lay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new Adapter_Exercises(getActivity(), R.layout.fragment1_list_view_item, exercisesArrayList);
        // The adapter is also handed the ListView itself through setList before it is attached.
        adapter.setList(listView);

        listView.setAdapter(adapter);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including return from the full exercise screen, asking the shared
        // interstitial object for a new banner.
        Activity.interstitialSoma.get_new_banner();
    }
}
