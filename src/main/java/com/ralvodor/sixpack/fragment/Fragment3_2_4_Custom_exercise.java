/*
 * Creates or edits the user's own exercise inside a custom superset. onCreate reads the arguments
 * and, in edit mode, loads the exercise, its seconds string and its stored photos; onCreateView
 * then fills the form from that state. Camera photos and the time dialog's choice come back
 * through onActivityResult and change photos and circlesSeconds. Save writes the exercise, the new
 * photo files, the photo count and the superset link, then replaces this screen with
 * Fragment3_2_Add_exercises. While its view exists the screen sits in Vars.fragBack, so the
 * activity routes Back here, and leaving pops the back stack through "frag3_2".
 */
package com.ralvodor.sixpack.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.my_class_advanced.Exercises;
import com.ralvodor.sixpack.my_class_advanced.Supersets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the user's own exercise (id_type 5) in a custom superset, or edits it when "is_edit" is
 * set: name, description, camera photos and the seconds per circle.
 */
public class Fragment3_2_4_Custom_exercise extends Fragment implements FragmentBackInterface {

    /**
     * These request codes tell the camera result and the time dialog result apart in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_TIME = 2;
    /**
     * getImagesFolder joins these pieces into the folder that ImagePagerAdapter reads type 5
     * photos from.
     */
    private static final String ANDROID_DATA = "/Android/data/";
    private static final String SIX_PACK_IMAGES_FOLDER = "/SixPack/images/";
    private static final String JPG = ".jpg";
    private static final String PHOTO = "photo_";
    /**
     * pxFromDp turns this edge into pixels, e.g. 64 dp at density 2.0 gives a 128 px square.
     */
    private static final int PHOTO_SIZE_IN_DP = 64;

    RelativeLayout back;
    TextView title, secondsTxt;
    EditText name, description;
    LinearLayout photosRow;
    Button addPhoto, chooseSeconds, save;
    Typeface type_bold;
    Typeface type_regular;
    /**
     * supersetId, exerciseId and isEdit come from the arguments. exercise is loaded only in edit
     * mode. circlesSeconds stays null until it is chosen or loaded. photos keeps display order,
     * and index i is stored as photo number i + 1.
     */
    private int supersetId;
    private int exerciseId;
    private boolean isEdit;
    private int repeatCircles;
    private String circlesSeconds;
    private Exercises exercise;
    private List<Bitmap> photos;
    // Photos already stored as files; only the ones taken after them are written on save.
    private int savedPhotoCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // The arguments must be set; a key that is missing reads as 0 or false.
        supersetId = arg.getInt("superset_id");
        isEdit = arg.getBoolean("is_edit");
        exerciseId = arg.getInt("exercise_id");

        Supersets supersets = new Supersets();
        // repeatCircles is passed to the time dialog and stored with the new superset row.
        repeatCircles = supersets.getRepeatCircles(getActivity(), supersetId);

        photos = new ArrayList<>();
        if (isEdit) {
            Exercises exercises = new Exercises();
            // The exercise is loaded with "en", the same language that saveExercise stores it
            // with.
            exercise = exercises.getExercisesById(getActivity(), exerciseId, "en");
            circlesSeconds = supersets.getCirclesSeconds(getActivity(), supersetId, exerciseId);
            // A missing file decodes to null and keeps its place, so the count stays that of the
            // stored names.
            List<String> photoNames = exercises.getSupersetExercisesPhotosById(getActivity(), exerciseId);
            for (int i = 0; i < photoNames.size(); i++) {
                photos.add(BitmapFactory.decodeFile(getImagesFolder() + photoNames.get(i) + JPG));
            }
        }
        // In create mode this is 0, so every photo taken is written. With two stored photos, for
        // example, new photos start at index 2 and are saved as number 3.
        savedPhotoCount = photos.size();
    }

    @Override
    public void onBackPressed() {
        // This is cleared before the pop, so Activity.onBackPressed stops routing presses to a
        // screen that is leaving.
        Vars.fragBack = null;
        // Pops every entry down to and including the one named "frag3_2".
        getFragmentManager().popBackStack("frag3_2",
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here, rather than in onCreate, registers the screen again each time its view
        // is rebuilt, e.g. on return from the back stack.
        Vars.fragBack = this;
        // Fixes the screen to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.fragment3_2_4_custom_exercise, container, false);
        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(type_bold);

        name = (EditText) view.findViewById(R.id.name_exercise);
        name.setTypeface(type_regular);
        description = (EditText) view.findViewById(R.id.description_exercise);
        description.setTypeface(type_regular);
        // exercise is loaded only when isEdit is set, so it is read only inside this branch.
        if (isEdit) {
            name.setText(exercise.nameExerciseString);
            description.setText(exercise.descriptionExerciseString);
        }

        photosRow = (LinearLayout) view.findViewById(R.id.photos);
        // photos is a field, so it outlives the view. Rebuilding the row from it restores every
        // thumbnail, and a null bitmap from a missing file leaves an empty slot.
        for (int i = 0; i < photos.size(); i++) {
            addPhotoView(photos.get(i));
        }

        addPhoto = (Button) view.findViewById(R.id.add_photo);
        addPhoto.setTypeface(type_bold);
        addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Started from the fragment, so the result reaches this fragment's
                // onActivityResult with REQUEST_IMAGE_CAPTURE.
                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            }
        });

        secondsTxt = (TextView) view.findViewById(R.id.seconds_txt);
        secondsTxt.setTypeface(type_regular);
        // Shows either the "no seconds" text or the chosen value.
        showSeconds();

        chooseSeconds = (Button) view.findViewById(R.id.choose_seconds);
        chooseSeconds.setTypeface(type_bold);
        chooseSeconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimeDialog();
            }
        });

        save = (Button) view.findViewById(R.id.save);
        save.setTypeface(type_bold);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seconds must be chosen before anything is stored.
                if (circlesSeconds == null || circlesSeconds.isEmpty()) {
                    openTimeDialog();
                    return;
                }

                // An empty name falls back to the hint text
                String exerciseName = name.getText().toString().isEmpty() ? name.getHint().toString() : name.getText().toString();
                String exerciseDescription = description.getText().toString();
                Exercises exercises = new Exercises();
                Supersets supersets = new Supersets();

                if (isEdit) {
                    // The new photo files are written before the count is updated, and that count
                    // is the full list size, old and new photos together.
                    exercises.updateExercise(getActivity(), exerciseId, exerciseName, exerciseDescription);
                    savePhotos(exerciseId);
                    // photos.size() includes null slots from missing files, so the numbering stays
                    // contiguous.
                    exercises.updateExercisePhoto(getActivity(), photos.size(), exerciseId);
                    supersets.updateCirclesReps(getActivity(), supersetId, exerciseId, circlesSeconds);
                } else {
                    exercises.saveExercise(getActivity(), exerciseName, "en", exerciseDescription);
                    // The new exercise holds the largest id, so this read must come after
                    // saveExercise.
                    int newExerciseId = exercises.getMaxExercise(getActivity());
                    savePhotos(newExerciseId);
                    // Always stored, even with no photo: the superset list joins on
                    // exercises_photo.
                    exercises.saveExercisePhoto(getActivity(), photos.size());
                    // determineExerciseOrder is read before the new exercise is linked, and gives
                    // its place in the superset.
                    int exerciseOrderId = supersets.determineExerciseOrder(getActivity(), supersetId);
                    supersets.saveSuperSetExercises(getActivity(), supersetId, newExerciseId, repeatCircles, circlesSeconds, exerciseOrderId);
                }

                Bundle arguments = new Bundle();
                Fragment3_2_Add_exercises fragment3_2_add_exercises = new Fragment3_2_Add_exercises();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                arguments.putInt("superset_id", supersetId);
                fragment3_2_add_exercises.setArguments(arguments);
                // The list screen replaces this one and is pushed under the name "frag3_1".
                ft.replace(R.id.fragment, fragment3_2_add_exercises).addToBackStack("frag3_1").commit();
            }
        });

        back = (RelativeLayout) view.findViewById(R.id.back_lay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow does the same as the Back key.
                onBackPressed();
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or a dismissed dialog leaves photos and circlesSeconds as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // The camera hands back a thumbnail Bitmap under "data".
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // Appended after the stored photos, so savePhotos gives it the next number.
            photos.add(photo);
            addPhotoView(photo);
        } else if (requestCode == REQUEST_TIME) {
            // The dialog hands its choice back through setTargetFragment with REQUEST_TIME, under
            // TAG_TIME_EXERCISE.
            circlesSeconds = data.getStringExtra(TimeDialogFragment.TAG_TIME_EXERCISE);
            showSeconds();
        }
    }

    private void openTimeDialog() {
        Bundle bundle = new Bundle();
        TimeDialogFragment timeDialogFragment = new TimeDialogFragment();
        // The dialog gets the number of circles and the current seconds, which may be null, so it
        // can show the present choice.
        bundle.putInt("repeat_circles", repeatCircles);
        bundle.putString("circles_seconds", circlesSeconds);
        timeDialogFragment.setArguments(bundle);
        // Makes the dialog report to this fragment's onActivityResult with REQUEST_TIME.
        timeDialogFragment.setTargetFragment(this, REQUEST_TIME);
        timeDialogFragment.show(getFragmentManager(), "");
    }

    private void showSeconds() {
        // null and empty both mean "not chosen yet", the same test the save button applies.
        if (circlesSeconds == null || circlesSeconds.isEmpty()) {
            secondsTxt.setText(getResources().getString(R.string.custom_exercise_no_seconds));
        } else {
            // circlesSeconds fills the placeholder in the custom_exercise_seconds format string.
            secondsTxt.setText(getResources().getString(R.string.custom_exercise_seconds, circlesSeconds));
        }
    }

    private void addPhotoView(Bitmap photo) {
        ImageView imageView = new ImageView(getActivity());
        // At density 3.0, for example, the thumbnail is 192 px square with a 12 px right margin.
        int size = pxFromDp(PHOTO_SIZE_IN_DP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.rightMargin = pxFromDp(4);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(photo);
        photosRow.addView(imageView);
    }

    /**
     * Writes the photos taken on this screen as photo_<id><n>.jpg, n counting from 1 over all the
     * exercise's photos, the names getSupersetExercisesPhotosById gives back.
     */
    private void savePhotos(int id) {
        File folder = new File(getImagesFolder());
        // Creates any missing folders on the path; if the folder already exists, nothing changes.
        folder.mkdirs();
        for (int i = savedPhotoCount; i < photos.size(); i++) {
            // For example, id 12 with i = 2 gives photo_123.jpg.
            File file = new File(folder, PHOTO + id + (i + 1) + JPG);
            try {
                FileOutputStream out = new FileOutputStream(file);
                // Stored as JPEG at quality 100.
                photos.get(i).compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                // A failed write is printed and the loop goes on with the next photo.
                e.printStackTrace();
            }
        }
    }

    private String getImagesFolder() {
        // Builds <external root>/Android/data/<package>/SixPack/images/, the folder that
        // ImagePagerAdapter reads from.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + ANDROID_DATA
                + getActivity().getPackageName() + SIX_PACK_IMAGES_FOLDER;
    }

    public int pxFromDp(int dp) {
        // density × dp, truncated; e.g. 4 dp at density 1.5 gives 6 px.
        return (int) (getResources().getDisplayMetrics().density * dp);
    }
}
