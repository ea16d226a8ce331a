/*
 * Shows the first four exercise types as tiles for adding exercises to one superset, whose id
 * comes from the "superset_id" argument. onCreate loads the English type list and the per-type
 * exercise counts before any view exists. onCreateView then binds tile n to entry n-1 of both
 * lists through getFrag1Holder, handing each tile to a Frag1Control tagged "unlock_add" with the
 * superset id. While the view exists the fragment is stored in Vars.fragBack, and onBackPressed,
 * also wired to the on-screen back button, clears that and pops the "frag3_2" entry.
 */
package com.ralvodor.sixpack.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.sixpack.Controllers.Frag1Control;
import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.Holders.Frag1Holder;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.adapter.Adapter_Exercises_Type;
import com.ralvodor.sixpack.my_class_advanced.ExercisesTypes;
import com.ralvodor.sixpack.my_class_advanced.Supersets;

import java.util.ArrayList;

public class Fragment3_2_1_Exercise_Type extends Fragment implements FragmentBackInterface {

    TextView Title;
    RelativeLayout back;
    ExercisesTypes exercisesTypes;
    ArrayList<ExercisesTypes> arrayExercisesTypes;
    Typeface type_bold;
    Typeface type_regular;
    ListView listView;
    Adapter_Exercises_Type adapter;
    String selected_menu = "frag1";
    ArrayList<Integer> my_count_exercise;
    RelativeLayout Start;
    private RelativeLayout view1, view2, view3, view4;
    ArrayList<Supersets> superSetsArrayList;
    Supersets supersets;
    private int supersetId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing "superset_id" key reads as 0.
        Bundle arg = getArguments();
        supersetId = arg.getInt("superset_id");
        exercisesTypes = new ExercisesTypes();
        my_count_exercise = new ArrayList<>();
        // Both lists must hold at least four entries, since getFrag1Holder indexes them at
        // positions 0 to 3.
        arrayExercisesTypes = exercisesTypes.getExercisesTypes(getContext(), "en");
        my_count_exercise = exercisesTypes.get_Count_exercise(getContext());

        supersets = new Supersets();
        superSetsArrayList = new ArrayList<>();
        superSetsArrayList = supersets.getSuperSetsTypes(getActivity(), "en", "0");
    }

    @Override
    public void onBackPressed() {
        // POP_BACK_STACK_INCLUSIVE removes the "frag3_2" entry itself along with every entry added
        // above it.
        Vars.fragBack = null;
        getFragmentManager().popBackStack("frag3_2",
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers this fragment again each time the view is built, including when it is shown
        // again from the back stack.
        Vars.fragBack = this;

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.fragment3_2_1, container, false);

        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        back = (RelativeLayout) view.findViewById(R.id.back_lay);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Title = (TextView) view.findViewById(R.id.title);
        Title.setTypeface(type_bold);
        Start = (RelativeLayout) view.findViewById(R.id.center_but);
        Start.setVisibility(View.GONE);

        view1 = (RelativeLayout) view.findViewById(R.id.view1);
        // The four tiles get the same tag and superset id; only the holder differs by position.
        Frag1Control frag1Control1 = new Frag1Control(view1, getFrag1Holder(1));
        frag1Control1.setTag("unlock_add");
        frag1Control1.setSupersetId(supersetId);

        view2 = (RelativeLayout) view.findViewById(R.id.view2);
        Frag1Control frag1Control2 = new Frag1Control(view2, getFrag1Holder(2));
        frag1Control2.setTag("unlock_add");
        frag1Control2.setSupersetId(supersetId);

        view3 = (RelativeLayout) view.findViewById(R.id.view3);
        Frag1Control frag1Control3 = new Frag1Control(view3, getFrag1Holder(3));
        frag1Control3.setTag("unlock_add");
        frag1Control3.setSupersetId(supersetId);

        view4 = (RelativeLayout) view.findViewById(R.id.view4);
        Frag1Control frag1Control4 = new Frag1Control(view4, getFrag1Holder(4));
        frag1Control4.setTag("unlock_add");
        frag1Control4.setSupersetId(supersetId);

        return view;
    }

    /**
     * Maps a 1-based tile position to 0-based list entries: for pos 3 it uses
     * my_count_exercise.get(2) and arrayExercisesTypes.get(2), and lineVisible is true because 3 %
     * 2 is 1, so tiles 1 and 3 show the line while tiles 2 and 4 do not.
     */
    private Frag1Holder getFrag1Holder(int pos) {
        return new Frag1Holder().
                fragment(Fragment3_2_1_Exercise_Type.this).
                lineVisible(pos % 2 != 0).
                countExercise(my_count_exercise.get(pos - 1)).
                exercisesTypes(arrayExercisesTypes.get(pos - 1));
    }

}
