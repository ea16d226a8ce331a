/*
 * Lets the user rename a superset and change its recovery setting, then rebuilds the superset
 * list. onCreate takes the superset id and name from the arguments. onViewCreated fills the name
 * field, reads the stored recovery index through Supersets.getRecovery and selects it in the
 * spinner. Save writes the name and the spinner position with updateSuperSet, pops the back stack
 * through the frag3 entry and shows a new Fragment3 in edit mode. Back only pops to the same
 * entry, which returns to the Fragment3 beneath without saving.
 */
package com.ralvodor.sixpack.fragment;

import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.my_class_advanced.Supersets;

import java.util.ArrayList;
import java.util.List;

public class Fragment3_1_Edit_Superset extends Fragment implements FragmentBackInterface {

    private static final String REGULAR_FONT = "font/BebasNeue_Regular.ttf";
    private static final String BOLD_FONT = "font/BebasNeue_Bold.ttf";

    private Button saveButton;
    private RelativeLayout back;
    private EditText supersetNameEditText;
    private Supersets superset;
    private ImageButton clearImageButton;
    private String supersetName;
    private int supersetId;
    private int recoveryValue;
    private List<String> recoveryChoiceList;
    private ArrayAdapter<String> recoveryAdapter;
    private Spinner spRecovery;
    private TextView headerTextView;
    private Typeface typeBold, typeRegular;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is not null-checked, so this fragment must be created with arguments. A
        // missing name becomes an empty string and a missing id becomes 0.
        supersetName = getArguments().getString("superset_name", "");
        supersetId = getArguments().getInt("superset_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.superset_row_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        superset = new Supersets();
        // The stored recovery value is used directly as a spinner position, so it has to fall
        // between 0 and 3 to match the four choices built below.
        recoveryValue = superset.getRecovery(getActivity(), supersetId);
        typeBold = Typeface.createFromAsset(getActivity().getAssets(), BOLD_FONT);
        typeRegular = Typeface.createFromAsset(getActivity().getAssets(), REGULAR_FONT);

        // Order matters here: the index of each entry is the recovery value that getRecovery reads
        // and updateSuperSet writes.
        recoveryChoiceList = new ArrayList<>();
        recoveryChoiceList.add(getResources().getString(R.string.every2));
        recoveryChoiceList.add(getResources().getString(R.string.every3));
        recoveryChoiceList.add(getResources().getString(R.string.every_circle));
        recoveryChoiceList.add(getResources().getString(R.string.no_rec));

        headerTextView = (TextView) view.findViewById(R.id.title);
        headerTextView.setTypeface(typeBold);

        supersetNameEditText = (EditText) view.findViewById(R.id.name_superset);
        supersetNameEditText.setTypeface(typeRegular);
        supersetNameEditText.setText(supersetName);

        supersetNameEditText.requestFocus();
        // Posting delays the keyboard request until the view is attached and laid out; a
        // showSoftInput call on a view not yet shown may be ignored.
        supersetNameEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(supersetNameEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        clearImageButton = (ImageButton) view.findViewById(R.id.clear);
        clearImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint is cleared as well, so the field shows nothing rather than placeholder
                // text.
                supersetNameEditText.setText("");
                supersetNameEditText.setHint("");
            }
        });

        saveButton = (Button) view.findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is saved as typed, an empty one included, and the recovery value saved
                // is the spinner position; picking the third choice stores 2.
                superset.updateSuperSet(getActivity(), supersetId,
                        supersetNameEditText.getText().toString(), spRecovery.getSelectedItemPosition());

                Bundle bundle = new Bundle();
                Fragment3 next = new Fragment3();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // edit_s=true makes the new Fragment3 open in edit/delete mode, the mode the user
                // left from. It takes the place of the list this screen was opened from.
                bundle.putBoolean("edit_s", true);
                next.setArguments(bundle);
                // The inclusive pop removes this screen together with the frag3 entry Fragment3
                // added. The replace that follows is not added to the back stack, so Back from the
                // new list does not return here.
                getFragmentManager().popBackStack("frag3", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ft.replace(R.id.fragment, next).commit();
            }
        });

        spRecovery = (Spinner) view.findViewById(R.id.recovery);

        // Both overrides build rows with super.getView, so closed and drop-down rows share the
        // custom_spinner_item layout and the bold font. The cast needs that layout's root to be a
        // TextView.
        recoveryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_item, recoveryChoiceList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(typeBold);
                return v;
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(typeBold);
                return v;
            }
        };

        recoveryAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
        spRecovery.setAdapter(recoveryAdapter);
        // setSelection has to follow setAdapter; before that the spinner has no items to select.
        spRecovery.setSelection(recoveryValue);

        back = (RelativeLayout) view.findViewById(R.id.back_lay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clears the global back handler slot, then pops through the frag3 entry so that the
        // Fragment3 which opened this screen shows again.
        Vars.fragBack = null;
        getFragmentManager().popBackStack("frag3", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
