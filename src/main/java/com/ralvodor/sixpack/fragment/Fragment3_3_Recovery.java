/*
 * Lets the user pick one of four recovery options for a superset and passes the choice back to the
 * superset screen it came from. onCreate reads the starting value and the edit/new flag from the
 * arguments, and onCreateView highlights the matching row and wires the row clicks. Each row click
 * updates recoveryValue, and set_visibility_check and set_color_check redraw the selection across
 * the four parallel views. While the view exists, the shared Vars.fragBack points at this
 * fragment. onBackPressed clears it and hands recoveryValue to the previous screen.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;

import java.util.ArrayList;

public class Fragment3_3_Recovery extends Fragment implements FragmentBackInterface {
    int recoveryValue;
    RelativeLayout Back,rec1,rec2,rec3,rec4;
    ImageView sel_r1,sel_r2,sel_r3,sel_r4;
    TextView title,Every2,Every3,EveryC,No_rec;
    Typeface type_bold, type_regular;
    private boolean isEditSuperset;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle getters return 0 and false for absent keys, so missing arguments select the first
        // row and the new-superset path.
        Bundle arg = getArguments();
        recoveryValue = arg.getInt("recovery_value");
        isEditSuperset = arg.getBoolean("edit_superset");
    }

    @Override
    public void onBackPressed() {
        // Cleared first so the shared back handler no longer points at this fragment once it is
        // replaced.
        Vars.fragBack = null;
        // The flag picks which superset screen to rebuild; both branches send the same
        // "recovery_value" key so the chosen option survives the round trip.
        if (isEditSuperset) {
            Bundle arguments = new Bundle();
            Fragment3_1_Edit_Superset fragment = new Fragment3_1_Edit_Superset();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            arguments.putInt("recovery_value", recoveryValue);
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragment, fragment).addToBackStack(null).commit();
        } else {
            Bundle arguments = new Bundle();
            Fragment3_1_New_Superset fragment = new Fragment3_1_New_Superset();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            arguments.putInt("recovery_value", recoveryValue);
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragment, fragment).addToBackStack(null).commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers this fragment as the current back handler; onBackPressed undoes this.
        Vars.fragBack = this;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.fragment3_3_recovery, container, false);

        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(type_bold);
        Every2 = (TextView) view.findViewById(R.id.every2);
        Every2.setTypeface(type_regular);
        Every3 = (TextView) view.findViewById(R.id.every3);
        Every3.setTypeface(type_regular);
        EveryC = (TextView) view.findViewById(R.id.every_circle);
        EveryC.setTypeface(type_regular);
        No_rec = (TextView) view.findViewById(R.id.no_rec);
        No_rec.setTypeface(type_regular);

        Back = (RelativeLayout) view.findViewById(R.id.back_lay);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rec1 = (RelativeLayout)view.findViewById(R.id.r1);
        rec2 = (RelativeLayout)view.findViewById(R.id.r2);
        rec3 = (RelativeLayout)view.findViewById(R.id.r3);
        rec4 = (RelativeLayout)view.findViewById(R.id.r4);

        sel_r1 = (ImageView)view.findViewById(R.id.sel_r1);
        sel_r2 = (ImageView)view.findViewById(R.id.sel_r2);
        sel_r3 = (ImageView)view.findViewById(R.id.sel_r3);
        sel_r4 = (ImageView)view.findViewById(R.id.sel_r4);

        // The two lists are parallel by index (row 1 is checkmark 0 and text 0, and so on). The
        // helpers below rely on that order to keep one row highlighted.
        final ArrayList<ImageView> my_all_check = new ArrayList<>();
        my_all_check.add(sel_r1);
        my_all_check.add(sel_r2);
        my_all_check.add(sel_r3);
        my_all_check.add(sel_r4);
        final ArrayList<TextView> my_all_text = new ArrayList<>();
        my_all_text.add(Every2);
        my_all_text.add(Every3);
        my_all_text.add(EveryC);
        my_all_text.add(No_rec);

        // Each row maps to a fixed code: r1 is 0, r2 is 1, r3 is 2 and r4 is 3. The same mapping
        // is used to restore the highlight below and is what onBackPressed returns.
        rec1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_visibility_check(sel_r1,my_all_check);
                set_color_check(Every2,my_all_text);
                recoveryValue = 0;
            }
        });

        rec2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_visibility_check(sel_r2,my_all_check);
                set_color_check(Every3,my_all_text);
                recoveryValue = 1;
            }
        });

        rec3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_visibility_check(sel_r3,my_all_check);
                set_color_check(EveryC,my_all_text);
                recoveryValue = 2;
            }
        });

        rec4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_visibility_check(sel_r4,my_all_check);
                set_color_check(No_rec,my_all_text);
                recoveryValue=3;
            }
        });

        // Restores the highlight for the incoming value. A value outside 0–3 matches no branch, so
        // every checkmark keeps its layout visibility and no row is shown as chosen until the user
        // taps one.
        if (recoveryValue == 0){
            set_visibility_check(sel_r1,my_all_check);
            set_color_check(Every2,my_all_text);
        }if (recoveryValue == 1){
            set_visibility_check(sel_r2,my_all_check);
            set_color_check(Every3,my_all_text);
        }if (recoveryValue == 2){
            set_visibility_check(sel_r3,my_all_check);
            set_color_check(EveryC,my_all_text);
        }if (recoveryValue == 3){
            set_visibility_check(sel_r4,my_all_check);
            set_color_check(No_rec,my_all_text);
        }
        return view;
    }

    /**
     * Compares by reference, so only the exact TextView passed in gets check_color and every other
     * entry is reset to black1. For example, passing EveryC colours index 2 and blackens indexes
     * 0, 1 and 3.
     */
    private void set_color_check(TextView text, ArrayList<TextView> all_text) {
        for (int i =0;i<all_text.size();i++){
            if (text==all_text.get(i)){
                text.setTextColor(getResources().getColor(R.color.check_color));
            }
            else {
                all_text.get(i).setTextColor(getResources().getColor(R.color.black1));
            }
        }
    }

    /**
     * Same reference scan as set_color_check: the matching checkmark is shown and the others are
     * made INVISIBLE, so they keep their layout space.
     */
    private void set_visibility_check(ImageView image, ArrayList<ImageView> all_check) {
        for (int i =0;i<all_check.size();i++){
            if (image==all_check.get(i)){
                image.setVisibility(View.VISIBLE);
            }
            else {
                all_check.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

}
