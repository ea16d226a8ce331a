/*
 * Reads and writes string and int values in one private SharedPreferences file named by
 * PREFS_NAME. Each write goes through an editor and commit, which stores synchronously before
 * returning. A missing key reads back as "" or 0, so a stored empty string or zero cannot be told
 * apart from an absent key.
 */
package com.ralvodor.sixpack.my_class_advanced;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferance {

    public static final String PREFS_NAME="my_body";


    public void SaveSharedPreferences(String key,String value ,Context context){
        SharedPreferences sharedPref=context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString(key,value);
        editor.commit();
    }
    public String GetSharedPreferences( Context context,String key){
        SharedPreferences sharedPref=context.getSharedPreferences(PREFS_NAME, 0);
        return sharedPref.getString(key,"");

    }

    public int GetSharedPreferences_int(Context context,String key){
        SharedPreferences sharedPref=context.getSharedPreferences(PREFS_NAME, 0);
        return sharedPref.getInt(key,0);

    }

    public void SaveSharedPreferences_int(String key,int value ,Context context){
        SharedPreferences sharedPref=context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putInt(key,value);
        editor.commit();
    }




    /**
     * Takes an Activity rather than a Context, but removes the key from the same file as the other
     * methods.
     */
    public void DeleteSharedPreferences(String key,Activity context){
        SharedPreferences sharedPref=context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.remove(key);
        editor.commit();
    }
}
