/*
 * Loads advice entries for one language from the app's SQLite database into a list of AdviceTypes
 * value objects. A caller creates an empty instance and calls getAdviceTypes, which opens its own
 * DataBase helper, reads each matching row by column position, and closes the cursor, database and
 * helper before it returns.
 */
package com.ralvodor.sixpack.my_class_advanced;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.sixpack.database.DataBase;

import java.util.ArrayList;

public class AdviceTypes {
    public int id;
    public String nameAdviceTypeString;
    public String descriptionAdviceString;
    public String photoAdviceString;
    public String link;

    public AdviceTypes() {
    }

    public AdviceTypes(int id, String nameExerciseTypeString, String descriptionAdviceString, String photoAdviceString, String link) {
        this.id = id;
        this.nameAdviceTypeString = nameExerciseTypeString;
        this.descriptionAdviceString = descriptionAdviceString;
        this.photoAdviceString = photoAdviceString;
        this.link = link;
    }

    /**
     * Columns are read by position from select *, so the table's column order must stay fixed: 1
     * name, 2 description, 3 photo, 4 id, 6 link, with 0 and 5 skipped. A language with no rows
     * gives an empty list.
     */
    public ArrayList<AdviceTypes> getAdviceTypes(Context context, String lang) {
        ArrayList<AdviceTypes> array = new ArrayList<AdviceTypes>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String nameAdviceTypeString;
        String descriptionAdviceString;
        String photoAdviceString;
        int id;
        String link;
        String query = "select * from advice where lang='" + lang + "'";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            nameAdviceTypeString = cursor.getString(1);
            descriptionAdviceString = cursor.getString(2);
            photoAdviceString = cursor.getString(3);
            id = cursor.getInt(4);
            link = cursor.getString(6);

            array.add(new AdviceTypes(id, nameAdviceTypeString, descriptionAdviceString, photoAdviceString, link));


        }
        cursor.close();
        db.close();
        datab.close();

        return array;
    }


}
