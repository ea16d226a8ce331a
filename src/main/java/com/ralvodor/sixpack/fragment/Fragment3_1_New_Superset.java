/*
 * Collects a name, a recovery choice and a repeat count for a new superset, saves it and moves on
 * to adding exercises. onCreateView registers the fragment in Vars.fragBack. It also builds the
 * recovery spinner with four choices and a wheel of ten repeat counts. Save stores the superset
 * through Supersets.saveSuperSet, gets an id from getMaxSuperSetType and opens
 * Fragment3_2_Add_exercises with it, under the back stack name frag3_1. Back clears Vars.fragBack
 * and pops down through the frag3 entry Fragment3 added, which also drops any frag3_1 entry above
 * it.
 */
package com.ralvodor.sixpack.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.my_class_advanced.Supersets;

import java.util.ArrayList;
import java.util.List;

public class Fragment3_1_New_Superset extends Fragment implements FragmentBackInterface {
    RelativeLayout Save, Back;
    ImageButton Clear;
    EditText Name;
    ArrayList<String> repeat_m;
    WheelPicker repeat;
    TextView title, repeat_txt;
    Typeface type_regular, type_bold;
    private Spinner spRecovery;
    private List<String> recoveryChoiceList;
    private ArrayAdapter<String> recoveryAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is set on every view creation and cleared only in onBackPressed; while it is set,
        // this fragment is the FragmentBackInterface held in Vars.
        Vars.fragBack = this;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        View view = inflater.inflate(R.layout.fragment3_1_new_superset, container, false);
        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        // List order gives the recovery value, since the spinner position (0 to 3) is what
        // saveSuperSet receives. No selection is set, so the first choice is the default.
        recoveryChoiceList = new ArrayList<>();
        recoveryChoiceList.add(getResources().getString(R.string.every2));
        recoveryChoiceList.add(getResources().getString(R.string.every3));
        recoveryChoiceList.add(getResources().getString(R.string.every_circle));
        recoveryChoiceList.add(getResources().getString(R.string.no_rec));

        title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(type_bold);

        repeat_txt = (TextView) view.findViewById(R.id.repeat_txt);
        repeat_txt.setTypeface(type_regular);

        Name = (EditText) view.findViewById(R.id.name_superset);
        Name.setTypeface(type_regular);
        Name.requestFocus();
        // Posting delays the keyboard request until the EditText is attached and laid out, so that
        // showSoftInput can take effect.
        Name.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(Name, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        Save = (RelativeLayout) view.findViewById(R.id.save);
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                Fragment3_2_Add_exercises next = new Fragment3_2_Add_exercises();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The repeat count saved is the wheel position plus one, so the third row,
                // labelled 3, saves 3.
                Supersets superset = new Supersets();

                // An empty name falls back to the hint text
                superset.saveSuperSet(getActivity(),
                        Name.getText().toString().isEmpty() ? Name.getHint().toString() : Name.getText().toString(),
                        spRecovery.getSelectedItemPosition(), repeat.getCurrentItemPosition() + 1);

                // Whatever getMaxSuperSetType returns after the save is passed on as superset_id
                // for the exercise screen.
                int maxSupersetType = superset.getMaxSuperSetType(getActivity());
                bundle.putInt("superset_id", maxSupersetType);
                next.setArguments(bundle);
                // This frag3_1 entry sits above Fragment3's frag3 entry, so an inclusive pop of
                // frag3 removes both.
                ft.replace(R.id.fragment, next).addToBackStack("frag3_1").commit();
            }
        });

        spRecovery = (Spinner) view.findViewById(R.id.recovery);

        recoveryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_item, recoveryChoiceList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(type_bold);
                return v;
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Drop-down rows are also built with super.getView, so they match the closed
                // spinner's layout and bold font.
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(type_bold);
                return v;
            }
        };
        recoveryAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
        spRecovery.setAdapter(recoveryAdapter);

        Clear = (ImageButton) view.findViewById(R.id.clear);
        Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the hint too removes the fallback name, so saving right after Clear
                // stores an empty name.
                Name.setText("");
                Name.setHint("");
            }
        });


        repeat = (WheelPicker) view.findViewById(R.id.repeat);
        repeat_m = new ArrayList<>();
        // Builds ten labels for counts 1 to 10, with time1 after 1 and time2 after the rest, such
        // as 1 followed by time1 and 2 followed by time2; position i-1 holds count i.
        for (int i = 1; i < 11; i++) {
            if (i == 1)
                repeat_m.add(i + " " + getResources().getString(R.string.time1));
            else
                repeat_m.add(i + " " + getResources().getString(R.string.time2));
        }
        repeat.setData(repeat_m);
        repeat.setTypeface(type_regular);

        Back = (RelativeLayout) view.findViewById(R.id.back_lay);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return view;
    }


    @Override
    public void onBackPressed() {
        // Unregisters the back handler set in onCreateView before popping back to the Fragment3
        // list.
        Vars.fragBack = null;
        getFragmentManager().popBackStack("frag3", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
