package com.ralvodor.sixpack.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the app database. On first open the schema and its seed rows are created from the asset
 * database/sixpack.sql.
 */
public class DataBase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sixpack.db";
    private static final int DATABASE_VERSION = 1;
    private static final String SQL_ASSET = "database/sixpack.sql";

    private Context context;

    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * The asset holds one statement per line. Blank lines and lines starting with "--" are
     * skipped.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(SQL_ASSET), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("--")) {
                    continue;
                }
                db.execSQL(line);
            }
            reader.close();
        } catch (IOException e) {
            // Thrown out of onCreate, so the half-made database is rolled back.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
