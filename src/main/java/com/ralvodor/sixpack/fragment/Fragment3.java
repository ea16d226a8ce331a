/*
 * Shows the list of saved supersets and sends each user action on it either to another screen or
 * to a deletion. onCreateView loads the list through Supersets. It builds the RecyclerView and
 * SupersetAdapter only when the list has items; otherwise the info_create text stays in view. The
 * edit_s flag, seeded from the arguments in onCreate, decides whether the adapter shows rows in
 * edit/delete mode and whether the Add button is hidden. Row clicks come back through onItemClick,
 * which opens the exercise or edit screen, or removes the superset from the database, its photo
 * files and the list. Every screen opened from here is pushed under the back stack name frag3,
 * which the child screens pop to come back.
 */
package com.ralvodor.sixpack.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.sixpack.Activity;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.adapter.SupersetAdapter;
import com.ralvodor.sixpack.listener.OnCustomItemClickListener;
import com.ralvodor.sixpack.my_class_advanced.Supersets;

import java.io.File;
import java.util.List;

public class Fragment3 extends Fragment implements OnCustomItemClickListener<Supersets> {

    /**
     * Together with ANDROID_DATA and JPG this builds a photo path in onItemClick: the external
     * storage root, then /Android/data/, the package name, this folder, the photo name and .jpg.
     */
    private static final String SIX_PACK_IMAGES_FOLDER = "/SixPack/images/";
    private static final String ANDROID_DATA = "/Android/data/";
    private static final String JPG = ".jpg";

    /**
     * These are the values passed to SupersetAdapter.setType; the second one is used whenever
     * edit_s is true.
     */
    private static final int NORMAL_TYPE = 0;
    private static final int EDIT_DELETE_TYPE = 1;

    RelativeLayout Add;
    TextView title, info_create;
    Button Edit;
    Typeface type_regular, type_bold;
    /**
     * True while the list is in edit/delete mode; it is read from the edit_s argument and flipped
     * by the Edit button.
     */
    boolean edit_s = false;
    private SupersetAdapter supersetAdapter;
    private RelativeLayout dehazeLayout;
    private List<Supersets> supersetList;
    private RecyclerView supersetsRecycleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here, and without them the list opens in normal mode.
        // Fragment3_1_Edit_Superset passes edit_s=true when it rebuilds this screen after a save.
        if (getArguments() != null)
            edit_s = getArguments().getBoolean("edit_s");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        View view = inflater.inflate(R.layout.fragment3, container, false);
        Supersets superset = new Supersets();
        // The list is loaded again each time the view is created, so coming back from a child
        // screen shows the stored data as it is now.
        supersetList = superset.getSuperSetsTypes(getActivity(), "en", "1");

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

        info_create = (TextView) view.findViewById(R.id.info_create);
        info_create.setTypeface(type_bold);

        Edit = (Button) view.findViewById(R.id.edit);
        // Toggles between normal list mode and edit/delete mode
        Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_s) {
                    // The adapter exists only when the list had items, so both branches check for
                    // an empty list before calling setType.
                    if (!supersetList.isEmpty())
                        supersetAdapter.setType(NORMAL_TYPE);
                    edit_s = false;
                    // Leaving edit mode brings back the Add button and the icon background; the
                    // text is emptied so that only the drawable shows.
                    Add.setVisibility(View.VISIBLE);
                    Edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_edit));
                    Edit.setText("");
                } else {
                    if (!supersetList.isEmpty())
                        supersetAdapter.setType(EDIT_DELETE_TYPE);
                    Edit.setText(getResources().getString(R.string.done));
                    Edit.setTypeface(type_regular);
                    Edit.setBackgroundColor(Color.TRANSPARENT);
                    edit_s = true;
                    Add.setVisibility(View.GONE);
                }
            }
        });

        Add = (RelativeLayout) view.findViewById(R.id.add);
        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Fragment3_1_New_Superset next = new Fragment3_1_New_Superset();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                next.setArguments(bundle);
                ft.replace(R.id.fragment, next).addToBackStack("frag3").commit();

            }
        });

        // With an empty list the RecyclerView is not set up and supersetAdapter stays null;
        // info_create is hidden only when there are items to show.
        if (!supersetList.isEmpty()) {
            supersetsRecycleView = (RecyclerView) view.findViewById(R.id.custom);
            supersetsRecycleView.setVisibility(View.VISIBLE);
            info_create.setVisibility(View.INVISIBLE);
            supersetAdapter = new SupersetAdapter(supersetList, this);
            supersetsRecycleView.setAdapter(supersetAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            supersetsRecycleView.setLayoutManager(linearLayoutManager);
            // This re-applies edit mode for a screen opened with edit_s=true. It has to run after
            // the adapter is created, which is why it sits inside the non-empty branch.
            if (edit_s) {
                supersetAdapter.setType(EDIT_DELETE_TYPE);
                Edit.setText("Done");
                Edit.setTypeface(type_regular);
                Edit.setBackgroundColor(Color.TRANSPARENT);
                edit_s = true;
                Add.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onItemClick(View view, Supersets superset) {
        Bundle bundle = new Bundle();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.item_layout: {
                Fragment3_2_Add_exercises next = new Fragment3_2_Add_exercises();
                bundle.putInt("superset_id", superset.id);
                next.setArguments(bundle);
                ft.replace(R.id.fragment, next).addToBackStack("frag3").commit();
                break;
            }
            case R.id.edit_button: {
                Fragment3_1_Edit_Superset next = new Fragment3_1_Edit_Superset();
                bundle.putInt("superset_id", superset.id);
                bundle.putString("superset_name", superset.nameSuperSetString);
                bundle.putInt("recovery_value", superset.recovery);
                next.setArguments(bundle);
                ft.replace(R.id.fragment, next).addToBackStack("frag3").commit();
                break;
            }
            case R.id.delete_button: {
                // The position must be read before remove, because indexOf returns -1 once the
                // item is gone; notifyItemRemoved needs it to drop the right row.
                int position = supersetList.indexOf(superset);
                supersetList.remove(superset);
                // deleteSuperSet returns the photo names of the superset, or null. For a name abc,
                // the file deleted is the external storage root plus /Android/data/, the package
                // name, /SixPack/images/abc.jpg.
                List<String> exercisePhotoList = superset.deleteSuperSet(getActivity(), superset.id);
                if (exercisePhotoList != null) {
                    for (int i = 0; i < exercisePhotoList.size(); i++) {
                        deletePhoto(Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA
                                + getActivity().getPackageName() + SIX_PACK_IMAGES_FOLDER + exercisePhotoList.get(i) + JPG);
                    }
                }
                supersetAdapter.notifyItemRemoved(position);
                break;
            }
        }
    }

    /**
     * File.delete returns false rather than throwing when the file is absent, and the result is
     * ignored, so a missing photo does not stop the loop in onItemClick.
     */
    public void deletePhoto(String fullPath) {
        File file = new File(fullPath);
        file.delete();
    }
}
