/*
 * Exports localized database text as Android string-resource lines to a text file on external
 * storage. Each get method queries one table for rows of the given language and turns every row
 * into lines of the form <string name="prefix_ID">escaped text</string>, taking the values by
 * column index. It then closes the cursor, the database and the helper, and hands the lines to
 * generateNoteOnSD. Every method writes to My_Localize/<lang>.txt and overwrites it, so running
 * two exports for the same language keeps only the last one.
 */
package com.ralvodor.sixpack.localization;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.ralvodor.sixpack.database.DataBase;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class StringGenerator {

    /**
     * Uses column 3 as the id suffix, column 1 as the name and column 5 as the description. SELECT
     * * makes these indices depend on the table's column order.
     */
    public static void getExerciseLocalizable(Context context, String lang){

        ArrayList<String> list_localize = new ArrayList<>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "SELECT * FROM exercises " +
                "where lang=?";
        // The language is bound as a query argument, not concatenated into the SQL.
        Cursor cursor = db.rawQuery(query, new String[]{lang});

        while (cursor.moveToNext()) {

            //exercise name
            String ex_name_ = "<string name=\"ex_name_" + cursor.getInt(3) + "\">"+escape(cursor.getString(1))+"</string>";
            list_localize.add(ex_name_);

            String ex_desc_ = "<string name=\"ex_desc_" + cursor.getInt(3) + "\">" + escape(cursor.getString(5)) + "</string>";
            list_localize.add(ex_desc_);

        }
        // Everything is closed before the file is written, so the database is released even if
        // writing fails.
        cursor.close();
        db.close();
        datab.close();

        generateNoteOnSD(context, lang+".txt", list_localize);
    }

    /**
     * Same as getExerciseLocalizable, except that each description is split into a header string
     * and a body string at the line that begins with word.
     */
    public static void getExerciseLocalizableWithDescriptionBody(Context context, String lang, String word){

        ArrayList<String> list_localize = new ArrayList<>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "SELECT * FROM exercises " +
                "where lang=?";
        Cursor cursor = db.rawQuery(query, new String[]{lang});

        String allDescription;

        while (cursor.moveToNext()) {

            //exercise name
            String ex_name_ = "<string name=\"ex_name_" + cursor.getInt(3) + "\">"+escape(cursor.getString(1))+"</string>";
            list_localize.add(ex_name_);

            // The header tag wraps the whole text first, so the replacement below can close it and
            // open the body tag in the middle.
            allDescription = "<string name=\"ex_desc_header_" + cursor.getInt(3) + "\">" + escape(cursor.getString(5)) + "</string>";

            // Split the description into header and body at the line starting with the given word, dropping blank lines
            allDescription = allDescription
                    .replaceAll("(?m)^" + word + ".*","</string>\n<string name=\"ex_desc_body_" + cursor.getInt(3) +"\">")
                    .replaceAll("(?m)^[ \t]*\r?\n", "");

            list_localize.add(allDescription);

        }
        cursor.close();
        db.close();
        datab.close();
        generateNoteOnSD(context, lang+".txt", list_localize);
    }

    public static void getExerciseTypesLocalizable(Context context, String lang){

        ArrayList<String> list_localize = new ArrayList<>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "SELECT * FROM exercises_types " +
                "where lang=?";
        Cursor cursor = db.rawQuery(query, new String[]{lang});

        while (cursor.moveToNext()) {

            //exercise type
            String ex_type_ = "<string name=\"ex_type_" + cursor.getInt(2) + "\">"+escape(cursor.getString(1))+"</string>";
            list_localize.add(ex_type_);

                   }
        cursor.close();
        db.close();
        datab.close();

        generateNoteOnSD(context, lang+".txt", list_localize);

    }

    public static void getAdviceLocalizable(Context context, String lang){

        ArrayList<String> list_localize = new ArrayList<>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "select * from advice where " +
                "lang=?";
        Cursor cursor = db.rawQuery(query, new String[]{lang});

        while (cursor.moveToNext()) {

            // Advice rows use column 4 as the id, column 1 as the name and column 2 as the
            // description.
            String advice_name_ = "<string name=\"advice_name_" + cursor.getInt(4) + "\">" + escape(cursor.getString(1)) + "</string>";
            list_localize.add(advice_name_);

            String advice_desc_ = "<string name=\"advice_desc_" + cursor.getInt(4) + "\">" + escape(cursor.getString(2)) + "</string>";
            list_localize.add(advice_desc_);

        }
        cursor.close();
        db.close();
        datab.close();

        generateNoteOnSD(context, lang+".txt", list_localize);
    }

    public static void getSupersetLocalizable(Context context, String lang) {

        ArrayList<String> list_localize = new ArrayList<>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "select * from supersets where " +
                "lang=?";

        Cursor cursor = db.rawQuery(query, new String[]{lang});

        while (cursor.moveToNext()) {

            // Superset rows use column 4 as the id and column 1 as the name.
            String advice_name_ = "<string name=\"superset_name_" + cursor.getInt(4) + "\">" + escape(cursor.getString(1)) + "</string>";
            list_localize.add(advice_name_);

        }
        cursor.close();
        db.close();
        datab.close();

        generateNoteOnSD(context, lang+".txt", list_localize);
    }


    /** Text as a string resource holds it: ampersands, angle brackets and apostrophes escaped. */
    private static String escape(String text) {
        // "&" is replaced first so the "&lt;" produced afterwards is not escaped again. A null
        // value becomes the text "null".
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace("'", "\\'");
    }

    private static void generateNoteOnSD(Context context, String sFileName, ArrayList<String> lines) {
        try {
            // The directory is created under the external storage root, and the result of mkdirs
            // is not checked.
            File root = new File(Environment.getExternalStorageDirectory(), "My_Localize");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            // FileWriter truncates any existing file of the same name.
            FileWriter writer = new FileWriter(gpxfile);

            for (int i = 0; i < lines.size(); i++) {
                writer.append(lines.get(i));
                writer.append("\n");
            }
            writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

}
