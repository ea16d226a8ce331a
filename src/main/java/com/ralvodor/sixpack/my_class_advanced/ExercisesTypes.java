/*
 * Lists exercise categories for a language and counts exercises per category from the app's SQLite
 * database. An instance is created empty, and each method opens and closes its own DataBase
 * helper.
 */
package com.ralvodor.sixpack.my_class_advanced;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.sixpack.database.DataBase;

import java.util.ArrayList;

public class ExercisesTypes {

    public String nameExerciseTypeString;
    public int id;
    public int id_Type;

    public ExercisesTypes() {
    }

    public ExercisesTypes(int id,String nameExerciseTypeString) {
        this.id=id;
        this.nameExerciseTypeString = nameExerciseTypeString;
    }

    /**
     * Columns are read by position from select *: index 2 as the id and index 1 as the name.
     */
    public ArrayList<ExercisesTypes> getExercisesTypes(Context context, String lang) {
        ArrayList<ExercisesTypes> array = new ArrayList<ExercisesTypes>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String nameExerciseTypeString;
        int id;


        String query = "select * from exercises_types where lang='" + lang + "'";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            id=cursor.getInt(2);
            nameExerciseTypeString = cursor.getString(1);

            array.add(new ExercisesTypes(id,nameExerciseTypeString));
        }
        cursor.close();
        db.close();
        datab.close();
        return array;
    }

    /**
     * Returns four counts, for id_type 1 to 4 in that order, so index 0 holds type 1. It counts
     * only rows with lang 'en' and always skips id_ 74 and 75. Each cursor is closed before the
     * next query, while the one database stays open for the whole loop.
     */
    public ArrayList<Integer> get_Count_exercise( Context context) {

        ArrayList<Integer> my_count_exercise = new ArrayList<Integer>();

        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();

        int count;

        for (int i = 1; i < 5; i++) {
            String query = "SELECT COUNT (*)  from exercises  where id_type=" + i + " and lang='en' and id_!=74 and id_!=75";
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
                my_count_exercise.add(count);
            }
            cursor.close();
        }
        db.close();
        datab.close();
        return my_count_exercise;
    }

}
