/*
 * Lists the superset types in portrait and opens the exercises of the type that is tapped.
 * onCreate loads the types and an integer list from get_Count_exercise through Supersets, and
 * onCreateView builds the adapter over both. The header button opens the app drawer. A tap passes
 * the type's id, localized name, round count and Time to Fragment2_1_Supersets_Exercise, which
 * replaces this screen under the back-stack tag frag2.
 */
package com.ralvodor.sixpack.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.sixpack.Activity;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.adapter.Adapter_Supersets;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.Supersets;

import java.util.ArrayList;

public class Fragment2 extends Fragment {

    Typeface type_bold;
    Typeface type_regular;

    private RelativeLayout dehazeLayout;
    ListView listView;
    TextView title;
    Supersets supersets;
    ArrayList<Supersets> superSetsArrayList;
    Adapter_Supersets adapter;
    ArrayList<Integer> my_count_exercise;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        System.out.println(" onCreate Tab1Child1Fragment");

        supersets = new Supersets();
        superSetsArrayList = new ArrayList<>();

        // Types are read with the arguments en and 0 whatever the device language; the name passed
        // on a tap is looked up through Localizable instead.
        superSetsArrayList = supersets.getSuperSetsTypes(getActivity(), "en","0");
        my_count_exercise = new ArrayList<>();
        my_count_exercise = supersets.get_Count_exercise(getContext());


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment2, container, false);
        // This list screen locks to portrait, unlike the video screen, which unlocks rotation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        dehazeLayout = (RelativeLayout) view.findViewById(R.id.dehaze_lay);
        dehazeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity.openDrawer();
            }
        });


        title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(type_bold);


        listView = (ListView) view.findViewById(R.id.sets);

        // The listener reads adapter at tap time, after it is assigned below. Positions index
        // superSetsArrayList directly, the same list handed to the adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                Fragment2_1_Supersets_Exercise fragment2_1_supersets_exercise = new Fragment2_1_Supersets_Exercise();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                bundle.putInt("id_type",superSetsArrayList.get(position).id);
                // The name is the localized string stored under superset_name_ plus the id, so a
                // type with id 3 uses the key superset_name_3.
                bundle.putString("name_type",Localizable.getLocale(getActivity(),"superset_name_"+superSetsArrayList.get(position).id));
                bundle.putInt("repet",superSetsArrayList.get(position).repetCircles);
                bundle.putInt("Time",superSetsArrayList.get(position).Time);
                fragment2_1_supersets_exercise.setArguments(bundle);
                // The frag2 tag lets the next screen's back handling return to this list with one
                // inclusive pop.
                transaction.replace(R.id.fragment,fragment2_1_supersets_exercise).addToBackStack("frag2").commit();
                // Tells the adapter which row was tapped once the replace has been committed;
                // commit runs the transaction later, not at once.
                adapter.changeItem(position);
            }
        });


        adapter = new Adapter_Supersets(getActivity(),R.layout.fragment2_superset_item,superSetsArrayList,my_count_exercise);
        adapter.setList(listView);
        listView.setAdapter(adapter);


        return view;
    }



    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
