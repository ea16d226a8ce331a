/*
 * Shows a small untitled dialog at the bottom of the screen with three buttons. Two of them open
 * another screen for the superset whose id arrived in the arguments, and the third simply closes
 * the dialog. The id read in onCreate is copied into a new Bundle under the same "superset_id"
 * key. The chosen fragment (exercise-type picker or custom exercise) then replaces R.id.fragment
 * and is pushed onto the back stack before the dialog dismisses itself.
 */
package com.ralvodor.sixpack.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ralvodor.sixpack.R;

public class Add_Dialog_Fragment extends DialogFragment{
    Button exercises, camera, cancel;
    Typeface type_bold,type_regular;
    /**
     * Read once in onCreate and forwarded unchanged by both navigation buttons; getInt yields 0 if
     * the key is absent.
     */
    private int supersetId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation, otherwise getArguments returns null and this line
        // throws.
        supersetId = getArguments().getInt("superset_id");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mAddDialogFragment= new Dialog(getActivity());
        // A window feature must be requested before setContentView, otherwise Android throws, so
        // this call has to stay ahead of the layout call.
        mAddDialogFragment.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mAddDialogFragment.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mAddDialogFragment.setContentView(R.layout.add_dialog);
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        mAddDialogFragment.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAddDialogFragment.show();

        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");
        exercises = (Button)mAddDialogFragment.findViewById(R.id.add_exercices);
        camera = (Button)mAddDialogFragment.findViewById(R.id.create_exercices);
        cancel = (Button)mAddDialogFragment.findViewById(R.id.cancel);
        exercises.setTypeface(type_bold);
        camera.setTypeface(type_bold);
        cancel.setTypeface(type_bold);
        exercises.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Bundle arg = new Bundle();
                Fragment3_2_1_Exercise_Type frag= new Fragment3_2_1_Exercise_Type();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                arg.putInt("superset_id", supersetId);
                frag.setArguments(arg);
                // Both navigation buttons tag their transaction "frag3_2", so a later pop by that
                // name treats either destination the same way.
                fragmentTransaction.replace(R.id.fragment, frag).addToBackStack("frag3_2").commit();
                // The transaction is committed first and the dialog is closed afterwards, so the
                // new screen is already queued when the dialog goes away.
                dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Bundle arg = new Bundle();
                Fragment3_2_4_Custom_exercise frag= new Fragment3_2_4_Custom_exercise();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                arg.putInt("superset_id", supersetId);
                frag.setArguments(arg);
                fragmentTransaction.replace(R.id.fragment, frag).addToBackStack("frag3_2").commit();
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        return mAddDialogFragment;
    }
}
