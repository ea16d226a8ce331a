/*
 * Reads and writes exercise data in the app's SQLite database: exercises, their photo rows, and
 * their grouping into supersets with per-circle repetition values. Each method opens its own
 * DataBase helper, runs its query or statement, and closes what it opened before it returns, so no
 * connection is held between calls. Instances act both as row holders, built by the several
 * constructors, and as the receiver for these queries. To create a custom exercise, call
 * saveExercise before saveExercisePhoto, because both rely on getMaxExercise returning the newest
 * row.
 */
package com.ralvodor.sixpack.my_class_advanced;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.sixpack.database.DataBase;

import java.util.ArrayList;
import java.util.List;

public class Exercises {

    public String nameExerciseString;
    public String descriptionExerciseString;
    public String photoExerciseString;
    public int idType;
    /**
     * Count of photo frames, set only by the constructor that takes number_photo, and used to
     * build names such as base plus 1 to n.
     */
    public int numberPhoto;
    public int id;
    /**
     * Both hold raw text from the superset tables; circle_reps text is split on "/" by the timing
     * methods below.
     */
    public String circleNumberString;
    public String circleRepsString;
    /**
     * Holds the supersets_exercises.id link row, and the next field holds the matching
     * super_sets_circle_reps.id.
     */
    public int idSuperSetExercitiu;
    public int idSuperSetExercitiuCirclesReps;
    /**
     * Filled from supersets_exercises.time by the superset queries.
     */
    public int Time;

    public Exercises() {
        super();
    }

    /**
     * The fourth argument is stored as the photo name; the name argument is what goes into
     * nameExerciseString.
     */
    public Exercises(int id, String name, String text, String nameExerciseString) {
        this.id = id;
        this.nameExerciseString = name;
        this.descriptionExerciseString = text;
        this.photoExerciseString = nameExerciseString;
    }

    /**
     * Same as the ten-argument overloads, but leaves both idType and numberPhoto at 0.
     */
    public Exercises(int id, int idSuperSetExercitiu, int idSuperSetExercitiuCirclesReps, String name, String text, String nameExerciseString, String repetCircles, String exerciseReps, int Time) {
        this.id = id;
        this.nameExerciseString = name;
        this.descriptionExerciseString = text;
        this.photoExerciseString = nameExerciseString;
        this.circleNumberString = repetCircles;
        this.circleRepsString = exerciseReps;
        this.idSuperSetExercitiu = idSuperSetExercitiu;
        this.idSuperSetExercitiuCirclesReps = idSuperSetExercitiuCirclesReps;
        this.Time = Time;
    }

    /**
     * Sets idType instead of a photo, so photoExerciseString stays null.
     */
    public Exercises(int id, String name, String text, int idType) {
        this.id = id;
        this.nameExerciseString = name;
        this.descriptionExerciseString = text;
        this.idType = idType;
    }

    public Exercises(int id, int idSuperSetExercitiu, int idSuperSetExercitiuCirclesReps, String name, String text, String nameExerciseString, String repetCircles, String exerciseReps, int Time, int number_photo) {
        this.id = id;
        this.nameExerciseString = name;
        this.descriptionExerciseString = text;
        this.photoExerciseString = nameExerciseString;
        this.circleNumberString = repetCircles;
        this.circleRepsString = exerciseReps;
        this.idSuperSetExercitiu = idSuperSetExercitiu;
        this.idSuperSetExercitiuCirclesReps = idSuperSetExercitiuCirclesReps;
        this.Time = Time;
        this.numberPhoto = number_photo;
    }

    public Exercises(int id, int idSuperSetExercitiu, int idSuperSetExercitiuCirclesReps, int idType, String name, String text, String nameExerciseString, String repetCircles, String exerciseReps, int Time) {
        this.id = id;
        this.nameExerciseString = name;
        this.descriptionExerciseString = text;
        this.photoExerciseString = nameExerciseString;
        this.circleNumberString = repetCircles;
        this.circleRepsString = exerciseReps;
        this.idSuperSetExercitiu = idSuperSetExercitiu;
        this.idSuperSetExercitiuCirclesReps = idSuperSetExercitiuCirclesReps;
        this.Time = Time;
        this.idType = idType;
    }

    /**
     * Inner-joins each exercise with exercises_photo. An exercise with no photo row is left out,
     * and one with several photo rows appears once per row. Rows with id_ 74 and 75 are always
     * excluded.
     */
    public ArrayList<Exercises> getExercisesByType(Context context, int idTypeExercise, String lang) {

        ArrayList<Exercises> array = new ArrayList<>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();


        int id;
        String nameExerciseString;
        String descriptionExerciseString;
        String photoExerciseString;


        String query = "select e.id_,e.name,e.text ,ep.name  from exercises e , exercises_photo ep where e.lang='" + lang + "' and e.id_type" + " =" + idTypeExercise + " and ep.id_exercise=e.id_ and e.id_!=74 and e.id_!=75";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
            nameExerciseString = cursor.getString(1);
            descriptionExerciseString = cursor.getString(2);
            photoExerciseString = cursor.getString(3);

            array.add(new Exercises(id, nameExerciseString, descriptionExerciseString, photoExerciseString));
        }
        cursor.close();
        db.close();
        datab.close();

        return array;
    }

    /**
     * Never returns null. With no match, the result has id 0, empty name and description, and
     * idType 0. With several matches, the last row wins because each loop pass overwrites the
     * locals. Columns are read by position from select *: 1 name, 3 id, 4 type, 5 text.
     */
    public Exercises getExercisesById(Context context, int idExercise, String lang) {
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();

        int id = 0;
        String nameExerciseString = "";
        String descriptionExerciseString = "";
        int idType = 0;
        Exercises exercises;


        String query = "select * from exercises where lang='" + lang + "' and id_" + " = " + idExercise;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            id = cursor.getInt(3);
            nameExerciseString = cursor.getString(1);
            descriptionExerciseString = cursor.getString(5);
            idType = cursor.getInt(4);

        }

        exercises = new Exercises(id, nameExerciseString, descriptionExerciseString, idType);


        cursor.close();
        db.close();
        datab.close();
        return exercises;
    }

    /**
     * Returns one superset's exercises, each joined with its photo, the superset's circle count
     * and its link row's circle reps. The group by on se.id gives one entry per link row. Rows
     * sort by order_exercise_id ascending, and SQLite puts null keys first in ascending order.
     */
    public ArrayList<Exercises> getExercisesSuperSets(Context context, int idSuperSet, String lang) {
        ArrayList<Exercises> exercisesArrayList = new ArrayList<>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        int id;
        String nameExerciseString;
        String descriptionExerciseString;
        String photoExerciseString;
        String circleNumberString;
        String circleRepsString;
        int idSuperSetExercitiu;
        int idSuperSetExercitiuCirclesReps;
        int Time;
        int idType;

        String query = "SELECT e.id_,e.name ,e.text, ep.name , s.repet_circles, sscr.circle_reps, se.id, se.time, sscr.id, e.id_type from exercises e , supersets_exercises se , supersets s, exercises_photo ep, super_sets_circle_reps sscr  where se.id_exercise=e.id_ and se.id_superset = s.id_ and e.lang='" + lang + "' and s.id_=" + idSuperSet + " and ep.id_exercise=e.id_   and sscr.id_supersets_exercises = se.id group by se.id order by case when se.order_exercise_id is not null then se.order_exercise_id end asc";
        System.out.println(query);
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
            nameExerciseString = cursor.getString(1);
            descriptionExerciseString = cursor.getString(2);
            photoExerciseString = cursor.getString(3);
            circleNumberString = cursor.getString(4);
            circleRepsString = cursor.getString(5);
            idSuperSetExercitiu = cursor.getInt(6);
            // In the select list, index 8 is sscr.id and index 7 is se.time, so the reads follow
            // those positions rather than the order of the variables.
            idSuperSetExercitiuCirclesReps = cursor.getInt(8);
            Time = cursor.getInt(7);
            idType = cursor.getInt(9);

            exercisesArrayList.add(new Exercises(id, idSuperSetExercitiu, idSuperSetExercitiuCirclesReps, idType, nameExerciseString, descriptionExerciseString, photoExerciseString, circleNumberString, circleRepsString, Time));
        }

        cursor.close();
        db.close();
        datab.close();
        return exercisesArrayList;
    }

    /**
     * Finds the exercise whose se.id_exercise equals ids within one superset, and also fetches
     * ep.number_foto. There is no group by, so if the join gives several rows the last one's
     * values are kept. If there is none, the strings stay null and the ints 0, and an object is
     * still returned.
     */
    public Exercises getExercisesSuperSetsByID(Context context, int idSuperSet, String lang, int ids) {
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();

        int idSuperSetExercitiu = 0;
        int idSuperSetExercitiuCirclesReps = 0;
        int id = 0;
        String nameExerciseString = null;
        String descriptionExerciseString = null;
        String photoExerciseString = null;
        String circleNumberString = null;
        String circleRepsString = null;
        int numberPhoto = 0;
        Exercises exercises;
        int Time = 0;

        String query = "SELECT e.id_,e.name ,e.text,ep.name ,s.repet_circles,sscr.circle_reps,se.id, se.time,sscr.id, ep.number_foto from exercises e , supersets_exercises se ,supersets s,exercises_photo ep,super_sets_circle_reps sscr  where se.id_exercise=e.id_ and se.id_superset = s.id_ and e.lang='" + lang + "' and s.id_=" + idSuperSet + " and ep.id_exercise=e.id_ and sscr.id_supersets_exercises = se.id and se.id_exercise=" + ids + "";

        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {

            id = cursor.getInt(0);
            nameExerciseString = cursor.getString(1);
            descriptionExerciseString = cursor.getString(2);
            photoExerciseString = cursor.getString(3);
            circleNumberString = cursor.getString(4);
            circleRepsString = cursor.getString(5);
            idSuperSetExercitiu = cursor.getInt(6);
            idSuperSetExercitiuCirclesReps = cursor.getInt(8);
            Time = cursor.getInt(7);
            numberPhoto = cursor.getInt(9);


        }

        cursor.close();
        db.close();
        datab.close();
        exercises = new Exercises(id, idSuperSetExercitiu, idSuperSetExercitiuCirclesReps, nameExerciseString, descriptionExerciseString, photoExerciseString, circleNumberString, circleRepsString, Time, numberPhoto);
        return exercises;
    }

    /**
     * Builds frame names by appending 1 to n to the base name: base "photo_12" with number_foto 3
     * gives photo_121, photo_122, photo_123. Only the last matching row is used. With no row the
     * count stays 0 and the list is empty.
     */
    public List<String> getExercisesPhotosById(Context context, int idExercise) {
        ArrayList<String> array = new ArrayList<String>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();

        String name = null;
        int number_foto = 0;


        String query = "select * from exercises_photo where id_exercise = " + idExercise;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            name = cursor.getString(1);
            number_foto = cursor.getInt(3);
        }
        for (int i = 1; i <= number_foto; i++) {
            System.out.println(name + i);
            array.add(name + i);
        }
        cursor.close();
        db.close();
        datab.close();

        return array;
    }

    /**
     * Same lookup and naming as getExercisesPhotosById, but declared to return ArrayList.
     */
    public ArrayList<String> getSupersetExercisesPhotosById(Context context, int idExercise) {
        ArrayList<String> array = new ArrayList<String>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();

        String name = null;
        int number_foto = 0;

        String query = "select * from exercises_photo where id_exercise = " + idExercise;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            name = cursor.getString(1);
            number_foto = cursor.getInt(3);

        }
        for (int i = 1; i <= number_foto; i++) {
            System.out.println(name + i);
            array.add(name + i);
        }
        cursor.close();
        db.close();
        datab.close();

        return array;
    }

    /**
     * Photo names are collected before anything is deleted, since the photo rows are gone
     * afterwards. The names are returned only when an exercises row with this id column value and
     * id_type 5 is deleted and at least one photo row is deleted too; otherwise the result is
     * null.
     */
    public List<String> deleteExercise(Context context, int id) {
        int result = 0;
        List<String> array = getExercisesPhotosById(context, id);
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();

        int deletedExercises = db.delete("exercises", "id=" + id + " and id_type=5", null);

        // Photo rows are removed only after the exercise row is removed, so an exercise of any
        // other type keeps its photos.
        if (deletedExercises != 0) {

            int deletedPhotos = db.delete("exercises_photo", "id_exercise=" + id, null);

            if (deletedPhotos != 0) {
                result = 1;
            }

        }

        db.close();
        datab.close();
        if (result!=1){
            array=null;
        }
        return array;

    }

    /**
     * Inserts the row with id_ 1 and id_type 5, then copies the row's new id into id_ so that
     * id_-based lookups such as getExercisesById can find it. This relies on max(id) being the row
     * just inserted.
     */
    public void saveExercise(Context context, String name, String lang, String text) {
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();


        String query = "insert into exercises (name, lang,id_,id_type,text) values(?,?,1,5,?)";
        db.execSQL(query, new Object[]{name, lang, text});
        db.close();
        datab.close();
        updateExerciseId(context, getMaxExercise(context));
    }

    /**
     * The aggregate query returns a single row, so the loop body runs once and id takes the
     * largest id column value.
     */
    public int getMaxExercise(Context context) {
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();

        int id = 0;
        Cursor cursor = db.rawQuery("select max(id) from exercises", null);
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);

        }

        cursor.close();
        db.close();
        datab.close();
        return id;
    }

    /**
     * Sets id_ equal to id on the row whose id column matches.
     */
    private void updateExerciseId(Context context, int id) {
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();


        String query = "update exercises set id_=" + id + " where id=" + id;
        db.execSQL(query);
        db.close();
        datab.close();
    }

    /**
     * Name and text are bound as parameters, and the row is matched on the id column, not id_.
     */
    public void updateExercise(Context context, int id, String name, String text) {
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();


        String query = "update exercises set name=?, text=? where id=" + id;
        db.execSQL(query, new Object[]{name, text});
        db.close();
        datab.close();
    }

    /**
     * Links the photo row to the newest exercise through getMaxExercise. After exercise id 12 is
     * saved with number 3, the row is ("photo_12", 12, 3), which getExercisesPhotosById expands to
     * photo_121 through photo_123. Calling it without a fresh saveExercise attaches the photo to
     * whatever row is newest.
     */
    public void saveExercisePhoto(Context context, int number ) {
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        int max_exercises = getMaxExercise(context);


        String query = "insert  into exercises_photo (name,id_exercise,number_foto) values('photo_" + max_exercises + "'," + max_exercises + "," + number + ")";
        db.execSQL(query);
        db.close();
        datab.close();
    }

    /**
     * Overwrites the frame count on every exercises_photo row of this exercise, so the expanded
     * name list grows or shrinks to match.
     */
    public void updateExercisePhoto(Context context, int number, int id) {
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();


        String query = "update exercises_photo set number_foto='" + number + "' " + "where id_exercise=" + id;
        db.execSQL(query);
        db.close();
        datab.close();
    }

    /**
     * Adds up the time column over every supersets_exercises row of the superset.
     */
    public int get_total_time(Context context, int id_superset) {
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        int total_time=0;


        String query = "SELECT sum(time) FROM supersets_exercises where id_superset =" + id_superset;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            total_time = cursor.getInt(0);
        }

        cursor.close();
        db.close();
        datab.close();
        return total_time;
    }

    /**
     * Rows "30/30/45" and "20" give (30+30+45+20)*1000 = 125000. A part that is not an integer
     * throws NumberFormatException, and a NULL circle_reps throws on split.
     */
    public int getTotalTimeForCustomSuperset(Context context, int id_superset) {


        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();


        int totalTime = 0;

        String query = "SELECT sscr.circle_reps FROM super_sets_circle_reps sscr, supersets_exercises se where se.id_superset =" + id_superset + " and se.id = sscr.id_supersets_exercises";
        Cursor cursor = db.rawQuery(query, null);
        String[] parts;

        // circle_reps holds "/"-separated seconds per circle; summed in milliseconds
        while (cursor.moveToNext()) {
            parts = cursor.getString(0).split("/");
            for (String part : parts) {
                totalTime += Integer.valueOf(part) * 1000;
            }
        }

        cursor.close();
        db.close();
        datab.close();

        return totalTime;
    }

    /**
     * Uses the same rows and parsing as getTotalTimeForCustomSuperset, but keeps each part as its
     * own millisecond entry, in row order and then part order: "30/45" gives [30000, 45000]. Its
     * sum equals that method's total. With no ORDER BY, the row order is whatever SQLite returns.
     */
    public List<Integer> getTimeListForSuperset(Context context, int id_superset) {
        List<Integer> time_list = new ArrayList<>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();


        String query = "SELECT sscr.circle_reps FROM super_sets_circle_reps sscr, supersets_exercises se where se.id_superset =" + id_superset + " and se.id = sscr.id_supersets_exercises";
        Cursor cursor = db.rawQuery(query, null);
        String[] parts;


        while (cursor.moveToNext()) {
            parts = cursor.getString(0).split("/");
            for (String part : parts) {


                time_list.add(Integer.valueOf(part) * 1000);
            }
        }

        cursor.close();
        db.close();
        datab.close();

        return time_list;
    }

}
