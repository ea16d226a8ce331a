/*
 * Shows the exercises of one superset, loaded from storage by the "superset_id" argument, in a
 * list that can be reordered by dragging. It also has buttons to add an exercise, start the
 * workout, go back and switch edit mode. In edit mode the adapter shows edit and delete controls,
 * and leaving edit mode writes the list's current order back through
 * Supersets.updateExerciseOrder. Item clicks reach onItemClick, which uses the clicked view's id
 * to open exercise details, open an editor, or delete the exercise together with its photo files.
 * Other screens replace R.id.fragment and push a "frag3_2" back-stack entry, while onBackPressed
 * pops through "frag3".
 */
package com.ralvodor.sixpack.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.adapter.SupersetDetailsAdapter;
import com.ralvodor.sixpack.listener.OnCustomItemClickListener;
import com.ralvodor.sixpack.listener.helper.OnItemTouchHelperCallback;
import com.ralvodor.sixpack.listener.helper.OnStartDragListener;
import com.ralvodor.sixpack.my_class_advanced.Exercises;
import com.ralvodor.sixpack.my_class_advanced.Supersets;
import com.ralvodor.sixpack.my_class_advanced.model.SupersetDetailInfo;

import java.io.File;
import java.util.List;

public class Fragment3_2_Add_exercises extends DialogFragment implements FragmentBackInterface,
                                                                         OnCustomItemClickListener<SupersetDetailInfo>,
                                                                         OnStartDragListener {

    /**
     * These values are passed to adapter.setType to switch the list between its normal display and
     * its edit/delete display.
     */
    private static final int NORMAL_TYPE = 0;
    private static final int EDIT_DELETE_TYPE = 1;
    /**
     * These pieces are joined in onItemClick as external storage root + "/Android/data/" + package
     * name + "/SixPack/images/" + photo name + ".jpg". For example, photo "p1" becomes
     * <root>/Android/data/<package>/SixPack/images/p1.jpg.
     */
    private static final String ANDROID_DATA = "/Android/data/";
    private static final String SIX_PACK_IMAGES_FOLDER = "/SixPack/images/";
    private static final String JPG = ".jpg";

    Typeface type_bold;
    Typeface type_regular;
    /**
     * True while in edit mode. As a field it keeps its value when the view is rebuilt on a return
     * from the back stack, and onCreateView then re-applies edit mode.
     */
    boolean edit_s = false;
    RelativeLayout Add;
    RelativeLayout Back;
    Button Edit;
    TextView title;
    int supersetId;
    String supersetName;
    private Supersets superset;
    TextView add_txt;
    private RecyclerView supersetDetailsRecycleView;
    private SupersetDetailsAdapter adapter;
    /**
     * Loaded in onCreateView, replaced by the adapter's list when edit mode ends, and shortened in
     * place when an exercise is deleted.
     */
    private List<SupersetDetailInfo> infoList;
    private Button startWorkoutButton;
    private ItemTouchHelper itemTouchHelper;
    private OnItemTouchHelperCallback itemTouchHelperCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        superset = new Supersets();
        supersetId = getArguments().getInt("superset_id");
        // The superset name is looked up once, when the fragment is created, and reused each time
        // the view is rebuilt.
        supersetName = superset.getSupersetNameById(getActivity(), supersetId);
    }

    @Override
    public void onBackPressed() {
        Vars.fragBack = null;
        getFragmentManager().popBackStack("frag3",
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Vars.fragBack = Fragment3_2_Add_exercises.this;
        // Locks portrait, while the video screen allows any orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.fragment3_2_add_exercises, container, false);
        // Loaded each time the view is built, so a return from the back stack shows what is stored.
        infoList = superset.getSupersetDetailInfo(getActivity(), supersetId);
        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");
        startWorkoutButton = (Button) view.findViewById(R.id.start_superset_button);
        startWorkoutButton.setTypeface(type_bold);
        startWorkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Fragment2_2_Supersets_Video fragment2_2_supersets_video = new Fragment2_2_Supersets_Video();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                bundle.putInt("superset_id", supersetId);
                bundle.putInt("selected", 1);
                // The button is visible only when the list has items, so entry 0 exists here. The
                // part of its circle reps before the first "/" must be an integer number of
                // seconds and is turned into milliseconds, so "30/45" gives 30000.
                bundle.putInt("repeat", infoList.get(0).getCircleNumber());
                bundle.putInt("time", Integer.valueOf(infoList.get(0).getCircleReps().split("/")[0]) * 1000);
                bundle.putBoolean("is_custom", true);
                bundle.putString("backstack_fragment", "frag3_2");
                fragment2_2_supersets_video.setArguments(bundle);
                // Pushing "frag3_2" means popping that entry from the workout screen brings this
                // list back.
                transaction.replace(R.id.fragment, fragment2_2_supersets_video)
                        .addToBackStack("frag3_2").commit();

            }
        });

        title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(type_bold);
        title.setSelected(true);
        title.setText(supersetName);

        add_txt = (TextView)view.findViewById(R.id.add_txt);
        add_txt.setTypeface(type_regular);

        Add = (RelativeLayout) view.findViewById(R.id.add);
        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the add dialog over this screen, passing the superset id so the dialog
                // knows which superset to add to.
                Add_Dialog_Fragment newFragment = new Add_Dialog_Fragment();
                bundle.putInt("superset_id", supersetId);
                newFragment.setArguments(bundle);
                newFragment.show(getFragmentManager(), "");
            }
        });

        Back = (RelativeLayout) view.findViewById(R.id.back_lay);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Edit = (Button) view.findViewById(R.id.edit);
        Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode: the order shown after any drags is written to storage, and
                // the normal controls come back.
                if (edit_s) {
                    // Normal mode
                    if (!infoList.isEmpty()) {
                        startWorkoutButton.setVisibility(View.VISIBLE);
                        adapter.setType(NORMAL_TYPE);
                        // The adapter's list reflects the drag order, and each item's index is
                        // stored as its order. For example, an item dragged from third place to
                        // the top is saved with order 0.
                        infoList = adapter.getSupersetDetailInfos();
                        for (int i = 0; i < infoList.size(); i++) {
                            SupersetDetailInfo exerciseInfo = infoList.get(i);
                            superset.updateExerciseOrder(getActivity(), exerciseInfo.getSupersetId(),
                                    exerciseInfo.getExerciseId(), i);
                        }
                    } else {
                        startWorkoutButton.setVisibility(View.INVISIBLE);
                    }

                    edit_s = false;
                    Add.setVisibility(View.VISIBLE);
                    Back.setVisibility(View.VISIBLE);
                    // Restoring the selector drawable and clearing the text undoes the "done" text
                    // look that edit mode set.
                    Edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_edit));
                    Edit.setText("");

                } else {
                    // Editing mode
                    startWorkoutButton.setVisibility(View.INVISIBLE);
                    // Update adapter items with edit_delete type
                    if (!infoList.isEmpty()) {
                        // The adapter exists only if the list had items when the view was built,
                        // so setType is guarded by the same emptiness check.
                        adapter.setType(EDIT_DELETE_TYPE);
                    }
                    Edit.setText(getResources().getString(R.string.done));
                    Edit.setTypeface(type_regular);
                    Edit.setBackgroundColor(Color.TRANSPARENT);

                    edit_s = true;
                    Add.setVisibility(View.INVISIBLE);
                    Back.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The list, adapter and drag helper are built only when there are items; add_txt is hidden
        // only in this case.
        if (infoList.size() > 0) {
            add_txt.setVisibility(View.INVISIBLE);
            startWorkoutButton.setVisibility(View.VISIBLE);
            supersetDetailsRecycleView = (RecyclerView) view.findViewById(R.id.superset_details_recycler_view);
            // The fragment itself is passed for both listener roles it implements, item clicks and
            // drag starts.
            adapter = new SupersetDetailsAdapter(infoList, this, this);
            itemTouchHelperCallback = new OnItemTouchHelperCallback(adapter);
            itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
            itemTouchHelper.attachToRecyclerView(supersetDetailsRecycleView);
            supersetDetailsRecycleView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            supersetDetailsRecycleView.setLayoutManager(layoutManager);
            // Re-applies the edit-mode look when the view is rebuilt while edit_s is still true,
            // for example after returning from an editor opened by an edit button.
            if (edit_s) {
                adapter.setType(EDIT_DELETE_TYPE);
                Edit.setText("Done");
                Edit.setTypeface(type_regular);
                Edit.setBackgroundColor(Color.TRANSPARENT);

                edit_s = true;
                Add.setVisibility(View.INVISIBLE);
                Back.setVisibility(View.INVISIBLE);
            }
        } else {
            startWorkoutButton.setVisibility(View.INVISIBLE);
        }


        return view;
    }

    @Override
    public void onItemClick(View view, SupersetDetailInfo item) {
        Bundle bundle = new Bundle();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The id of the clicked view inside the row decides the action: the row container opens
        // details, the edit button opens an editor and the delete button removes the item.
        switch (view.getId()){
            case R.id.superset_details_container:
                Fragment3_2_3_Exercises_Full exercisesFragment_1 = new Fragment3_2_3_Exercises_Full();
                bundle.putInt("superset_id", item.getSupersetId());
                bundle.putInt("id", item.getExerciseId());
                bundle.putString("exercise_name", item.getExerciseName());
                bundle.putInt("id_type", item.getIdType());
                bundle.putString("supersetName", item.getExerciseName());
                bundle.putString("backstack_fragment", "frag3_2");
                exercisesFragment_1.setArguments(bundle);
                transaction.replace(R.id.fragment, exercisesFragment_1)
                        .addToBackStack("frag3_2").commit();
                break;
            case R.id.edit_button:
                // Items with id type 5 open the custom exercise screen in edit mode. All other
                // items open the full exercise screen with is_edit set.
                if (item.getIdType() == 5) {
                    Fragment3_2_4_Custom_exercise add_custom_exercise_fragment = new Fragment3_2_4_Custom_exercise();
                    bundle.putInt("superset_id", supersetId);
                    bundle.putBoolean("is_edit", true);
                    bundle.putInt("exercise_id", item.getExerciseId());
                    add_custom_exercise_fragment.setArguments(bundle);
                    transaction.replace(R.id.fragment, add_custom_exercise_fragment)
                            .addToBackStack("frag3_2").commit();
                } else {
                    Fragment3_2_3_Exercises_Full exercisesFragment = new Fragment3_2_3_Exercises_Full();
                    bundle.putInt("superset_id", item.getSupersetId());
                    bundle.putInt("id", item.getExerciseId());
                    bundle.putString("exercise_name", item.getExerciseName());
                    bundle.putInt("id_type", item.getIdType());
                    bundle.putBoolean("is_edit", true);
                    bundle.putString("supersetName", item.getExerciseName());
                    bundle.putString("backstack_fragment", "frag3_2");
                    exercisesFragment.setArguments(bundle);
                    transaction.replace(R.id.fragment, exercisesFragment)
                            .addToBackStack("frag3_2").commit();
                }
                break;
            case R.id.delete_button:
                // The position is read before removal because notifyItemRemoved needs the item's
                // old index to update the list.
                int positionInfoList = infoList.indexOf(item);
                infoList.remove(item);
                Supersets superset = new Supersets();
                superset.deleteExerciseIdFromSuperset(getActivity(), item.getExerciseId(),
                        item.getSupersetId());
                Exercises exercises = new Exercises();
                // deleteExercise returns the names of the exercise's photos, or null. Each name is
                // turned into a file path as described at the path constants and that file is
                // deleted.
                List<String> listPhotos = exercises.deleteExercise(getActivity(), item.getExerciseId());
                if (listPhotos != null) {
                    for (int i = 0; i < listPhotos.size(); i++) {
                        String pathToDelete = Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA
                                + getActivity().getPackageName() + SIX_PACK_IMAGES_FOLDER + listPhotos.get(i) + JPG;
                        deletePhoto(pathToDelete);
                    }
                }

                adapter.notifyItemRemoved(positionInfoList);
                break;
        }
    }

    public void deletePhoto(String pathToDelete) {
        File file = new File(pathToDelete);
        // File.delete reports failure by returning false rather than by throwing, and that result
        // is not checked, so the remaining photos are still processed.
        file.delete();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the row to ItemTouchHelper to begin a drag. itemTouchHelper is only created when
        // the list had items in onCreateView.
        itemTouchHelper.startDrag(viewHolder);
    }
}
