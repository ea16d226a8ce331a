/*
 * Shows one superset as a flat list of rounds and opens the video player at a chosen exercise.
 * onCreate reads the type id, name and round count from the arguments and loads the superset's
 * exercises. It expands them into one header row followed by every exercise for each round, with
 * two parallel label lists for exercise and round numbers. onCreateView hands the expanded list
 * and both label lists to the adapter, and a tap on an exercise row or the play button opens
 * Fragment2_2_Supersets_Video under the back-stack tag frag2_1. Back pops the entry tagged frag2
 * inclusively, returning to the screen that added it.
 */
package com.ralvodor.sixpack.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.ralvodor.sixpack.adapter.Adapter_Supersets_Exercises;
import com.ralvodor.sixpack.my_class_advanced.Exercises;

import java.util.ArrayList;

public class Fragment2_1_Supersets_Exercise extends Fragment implements FragmentBackInterface {

    Typeface type_bold;
    Typeface type_regular;

    ListView listView;
    RelativeLayout back;
    RelativeLayout Play_btn;
    TextView SuperSet_Name;
    TextView play;
    Exercises exercises;
    ArrayList<Exercises> exercisesArrayList;
    ArrayList<Exercises> exercisesArrayList_second;
    String name_type;
    int id_type;
    int repet;
    int time;
    private Adapter_Supersets_Exercises adapter;
    ArrayList<String> exercise_numbers;
    ArrayList<String> round_numbers;
    /**
     * Running counters used only while onCreate builds the label lists; exercise_number restarts
     * at each header.
     */
    int exercise_number = 0;
    int round_number = 0;

    @Override
    public void onBackPressed() {
        Vars.fragBack = null;
        getFragmentManager().popBackStack("frag2", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println(" onCreate Tab1Child1Fragment");
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        id_type = arg.getInt("id_type");
        name_type = arg.getString("name_type");
        repet = arg.getInt("repet");




        exercises = new Exercises();
        exercisesArrayList = new ArrayList<>();
        exercisesArrayList = exercises.getExercisesSuperSets(getActivity(), id_type, "en");

        exercise_numbers = new ArrayList<>();
        round_numbers = new ArrayList<>();
        exercisesArrayList_second = new ArrayList<>();


        // One header object with id -1 marks the start of every round; id -1 is what the numbering
        // loop and the tap handler test for.
        exercises = new Exercises(-1, "Round 1 "+ "Rest Time 30 Seconds", "", "");

        // With repet 2 and exercises A, B, C this builds [header, A, B, C, header, A, B, C]; a
        // repet of 0 leaves the list empty.
        for (int i = 0; i < repet; i++) {
            exercisesArrayList_second.add(exercises);
            exercisesArrayList_second.addAll(exercisesArrayList);
        }

        // exercise_numbers numbers the exercises within a round and restarts after each header.
        // round_numbers numbers the rounds on header rows. For the example above: exercise_numbers =
        // ["",1,2,3,"",1,2,3] and round_numbers = [1,"","","",2,"","",""]. Both lists stay the same
        // length as the expanded list.
        for (int i = 0; i<exercisesArrayList_second.size(); i++){
            if (exercisesArrayList_second.get(i).id==-1){
                exercise_numbers.add("");
                exercise_number = 0;
                round_numbers.add(++round_number +"");
            } else {
                exercise_numbers.add(++exercise_number + "");
                round_numbers.add("");
            }
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here routes back presses to onBackPressed while this view exists.
        Vars.fragBack = Fragment2_1_Supersets_Exercise.this;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        View view = inflater.inflate(R.layout.fragment2_supersets_details, container, false);

        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");


        SuperSet_Name = (TextView) view.findViewById(R.id.category);
        SuperSet_Name.setText(name_type);
        SuperSet_Name.setTypeface(type_bold);


        listView = (ListView) view.findViewById(R.id.exercises_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows ignore taps. position indexes the expanded list, headers included,
                // so in the A, B, C example tapping B in round two sends 6.
                if (exercisesArrayList_second.get(position).id != -1) {
                    Bundle bundle = new Bundle();
                    Fragment2_2_Supersets_Video fragment2_2_supersets_video = new Fragment2_2_Supersets_Video();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    bundle.putInt("superset_id", id_type);
                    bundle.putInt("selected", position);
                    bundle.putInt("repeat", repet);
                    // The time sent is the Time of the superset's second exercise, whichever row
                    // was tapped.
                    bundle.putInt("time", exercisesArrayList.get(1).Time);
                    // backstack_fragment carries the same frag2_1 tag that the transaction is
                    // added under.
                    bundle.putString("backstack_fragment", "frag2_1");
                    fragment2_2_supersets_video.setArguments(bundle);
                    transaction.replace(R.id.fragment, fragment2_2_supersets_video).addToBackStack("frag2_1").commit();
                }
            }
        });
        back = (RelativeLayout) view.findViewById(R.id.back_lay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        play = (TextView) view.findViewById(R.id.play);
        play.setTypeface(type_bold);
        Play_btn = (RelativeLayout) view.findViewById(R.id.btn_play);
        Play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment2_2_Supersets_Video fragment2_2_supersets_video = new Fragment2_2_Supersets_Video();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putInt("superset_id", id_type);
                // Index 1 is the first exercise of round one, because index 0 is the first header
                // whenever repet is at least 1.
                bundle.putInt("selected", 1);
                bundle.putInt("repeat", repet);
                bundle.putInt("time", exercisesArrayList.get(1).Time);
                bundle.putString("backstack_fragment", "frag2_1");
                fragment2_2_supersets_video.setArguments(bundle);
                transaction.replace(R.id.fragment, fragment2_2_supersets_video).addToBackStack("frag2_1").commit();
            }
        });


        adapter = new Adapter_Supersets_Exercises(getActivity(), R.layout.fragment2_supersets_details_item, exercisesArrayList_second, exercise_numbers, round_numbers);
        listView.setAdapter(adapter);


        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        System.out.println(" onCreateView Tab1Child1Fragment");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Calls get_new_banner on the activity's shared interstitial object each time the screen
        // resumes, including on return from the player.
        Activity.interstitialSoma.get_new_banner();
    }
}
