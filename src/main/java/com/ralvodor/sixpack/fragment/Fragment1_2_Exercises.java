/*
 * Lists the exercises of one type, given by "id_type", under the title "name_type". The list is
 * loaded once in onCreate and shared by the adapter and the row-click handler, so a clicked
 * position indexes the same data that was drawn. A tap opens Fragment1_3_Exercise_Full with the
 * exercise id, type 0 and the localized name, pushed as "frag1_2". While its view exists the
 * fragment registers itself in Vars.fragBack so a shared back handler can call onBackPressed,
 * which unregisters it and pops back through "frag1".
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

import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.adapter.Adapter_Exercises;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.Exercises;

import java.util.ArrayList;

public class Fragment1_2_Exercises extends Fragment implements FragmentBackInterface{
    Typeface type_bold,type_regular;
    int id_type;
    TextView Category;
    Exercises exercises;
    private Adapter_Exercises adapter;
    private ArrayList<Exercises> exercisesArrayList;
    ListView listView;
    RelativeLayout back;
    String name_type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        System.out.println(" onCreate Tab1Child1Fragment");
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // getInt returns 0 when "id_type" is missing, and that 0 is then used as the type to load.
        id_type = arg.getInt("id_type");
        name_type = arg.getString("name_type");

        exercises= new Exercises();
        exercisesArrayList=new ArrayList<>();
        // The list is fetched in onCreate, not in onCreateView, so coming back from the detail
        // screen rebuilds the view over the same list without querying again.
        exercisesArrayList=exercises.getExercisesByType(getContext(), id_type , "en");
    }

    @Override
    public void onBackPressed() {
        // The global reference is cleared before popping, so the shared back handler no longer
        // points at a fragment that is leaving.
        Vars.fragBack = null;
        // POP_BACK_STACK_INCLUSIVE removes the entry named "frag1" as well as everything above it.
        // If no entry has that name, nothing is popped.
        getFragmentManager().popBackStack("frag1", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens here rather than in onCreate, so returning to this screen from the
        // detail view registers it again after the detail screen cleared the reference.
        Vars.fragBack = this;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View inflateView= inflater.inflate(R.layout.fragment1_exercises, container, false);
        listView=(ListView)inflateView.findViewById(R.id.exercises_list);
        Category=(TextView)inflateView.findViewById(R.id.category);
        Category.setText(name_type);

        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");
        Category.setTypeface(type_bold);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id)
            {
                Bundle arg = new Bundle();
                Fragment1_3_Exercise_Full frag = new Fragment1_3_Exercise_Full();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // position comes from the same exercisesArrayList given to the adapter, so row 0
                // maps to element 0.
                arg.putInt("id", exercisesArrayList.get(position).id);
                // The detail screen always receives type 0 from this list, whatever id_type this
                // list was built for.
                arg.putInt("id_type", 0);
                // The display name is resolved from the key "ex_name_" plus the exercise id; for
                // id 7 the key is "ex_name_7".
                arg.putString("exerciseName", Localizable.getLocale(getActivity(), "ex_name_" + exercisesArrayList.get(position).id));
                frag.setArguments(arg);
                // The name "frag1_2" is what the detail screen's back handler pops to.
                fragmentTransaction.replace(R.id.fragment, frag).addToBackStack("frag1_2").commit();

            }
        });

        back=(RelativeLayout)inflateView.findViewById(R.id.back_lay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter = new Adapter_Exercises(getActivity(), R.layout.fragment1_list_view_item, exercisesArrayList);
        adapter.setList(listView);
        listView.setAdapter(adapter);
        return inflateView;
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
