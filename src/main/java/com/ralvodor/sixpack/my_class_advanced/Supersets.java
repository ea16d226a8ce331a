/*
 * Reads and writes supersets and their exercise links in a local SQLite database through DataBase,
 * returning Supersets objects, single values or SupersetDetailInfo rows. Three tables work
 * together: supersets holds one row per superset, supersets_exercises links a superset to an
 * exercise with an order value, and super_sets_circle_reps holds a reps string for each link. Each
 * method opens its own DataBase and SQLiteDatabase and closes both before returning, so no
 * connection is shared between calls. Saving is chained: saveSuperSet inserts a row and then
 * copies max(id) into id_, and saveSuperSetExercises inserts a link and then attaches a
 * circle-reps row to the highest link id.
 */
package com.ralvodor.sixpack.my_class_advanced;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.sixpack.database.DataBase;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.model.SupersetDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances act both as value holders filled by the constructors and as the entry point for the
 * query methods; none of the query methods reads or writes the instance fields.
 */
public class Supersets {
    /**
     * Numeric fields stay 0 and string fields stay null when the chosen constructor does not set
     * them.
     */
    public int id, Time, repetCircles, recovery;
    public String nameSuperSetString, Info_Kcal, photoSuperSetString;

    public Supersets(){
    }

    /**
     * Sets only id, name and photo; Time, repetCircles and recovery stay 0.
     */
    public Supersets(int id, String nameSuperSetString, String photoSuperSetString){
        this.id = id;
        this.nameSuperSetString = nameSuperSetString;
        this.photoSuperSetString = photoSuperSetString;

    }

    /**
     * Used by getSuperSetsTypes and getSupersetByName; recovery stays 0 and the photo stays null.
     */
    public Supersets(int id, String nameSuperSetString, int Time, String Info_Kcal, int repetCircles){
        this.id = id;
        this.nameSuperSetString = nameSuperSetString;
        this.Time = Time;
        this.Info_Kcal = Info_Kcal;
        this.repetCircles = repetCircles;
    }

    /**
     * Used by getSuperSetById; id is left at 0, so the result does not carry the id it was loaded
     * by.
     */
    public Supersets(String nameSuperSetString, int repetCircles, int recovery){
        this.repetCircles = repetCircles;
        this.nameSuperSetString = nameSuperSetString;
        this.recovery = recovery;
    }
    /**
     * Columns are read by position: 4 becomes id, 1 the name, 8 Time, 2 repetCircles and 9
     * Info_Kcal, so the mapping depends on the column order of supersets. lang is bound as a
     * parameter while custom is spliced into the SQL text; no matching row gives an empty list.
     */
    public ArrayList<Supersets> getSuperSetsTypes(Context context,String lang,String custom){
        ArrayList<Supersets> array = new ArrayList<Supersets>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "select * from supersets where lang=? and custom="+custom;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(lang)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(4);
            String nameSuperSetString = cursor.getString(1);
            int Time = cursor.getInt(8);
            int repetCircles = cursor.getInt(2);
            String Info_Kcal = cursor.getString(9);
            array.add(new Supersets(id,nameSuperSetString,Time,Info_Kcal,repetCircles));
        }
        cursor.close();
        db.close();
        datab.close();
        return array;
    }

    /**
     * Matches on id_; if several rows match, the last one read wins, and no match returns 0.
     */
    public int getRecovery(Context context,int id){
        int recovery=0;
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "select recovery from supersets where id_="+id;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            recovery=cursor.getInt(0);
        }
        cursor.close();
        db.close();
        datab.close();
        return recovery;
    }

    /**
     * Returns null when no row matches id_; with several matches the last one read is returned.
     */
    public String getKcalBySupersetId(Context context, int supersetId) {
        String kcal=null;
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "select info_kcla from supersets where id_=" + supersetId;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            kcal = cursor.getString(0);
        }
        cursor.close();
        db.close();
        datab.close();
        return kcal;
    }

    /**
     * When no row matches, a Supersets is still returned, with a null name and zero circles and
     * recovery.
     */
    public Supersets getSuperSetById(Context context, int id){
        int recovery=0, repet_circles=0;
        String name=null;
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "select name,repet_circles,recovery from supersets where id_="+id;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            name=cursor.getString(0);
            repet_circles=cursor.getInt(1);
            recovery=cursor.getInt(2);
        }
        Supersets superSets=new Supersets(name,repet_circles,recovery);
        cursor.close();
        db.close();
        datab.close();
        return superSets;
    }

    /**
     * Inserts the superset and then gives it its own id_ value, in that order, since the id only
     * exists after the insert.
     */
    public void saveSuperSet(Context context,String name,int recovery,int repet_circles){
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        // The row is stored with lang 'en', custom 1 and an id_ of 1 that the following update
        // replaces; only the name is bound as a parameter.
        String query = "insert  into supersets (name, lang,recovery,custom,id_,repet_circles) values(?,"+"'en',"+recovery+",1"+",1"+","+repet_circles+")";
        db.execSQL(query, new Object[]{String.valueOf(name)});
        db.close();
        datab.close();
        // Takes max(id) as the row just inserted and copies it into id_, so lookups by id_ find
        // it; for example, if max(id) is 12 the update sets id_=12 where id=12.
        updateSuperSetId(context,getMaxSuperSetType(context));
    }

    /**
     * Matches on the id column, not id_; returns 0 when nothing matches.
     */
    public int getRepeatCircles(Context context,int supersetId) {
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query ="select repet_circles from supersets where id="+supersetId;
        int repeatCircles=0;
        Cursor cursor =db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            repeatCircles=cursor.getInt(0);
        }
        cursor.close();
        db.close();
        datab.close();
        return repeatCircles;
    }

    /**
     * The subquery finds the link rows for this superset and exercise pair, and the outer query
     * reads their circle_reps; the last row read is returned, or null when there is none.
     */
    public String getCirclesSeconds(Context context,int supersetId,int exerciseId) {
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query ="SELECT circle_reps FROM super_sets_circle_reps WHERE id_supersets_exercises IN (SELECT id FROM supersets_exercises WHERE id_superset="+supersetId+" AND id_exercise="+exerciseId+")";
        String circlesSeconds=null;
        Cursor cursor =db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            circlesSeconds=cursor.getString(0);
        }
        cursor.close();
        db.close();
        datab.close();
        return circlesSeconds;
    }

    /**
     * An aggregate query always yields one row, so the loop runs once.
     */
    public int getMaxSuperSetType(Context context){
        int  id=0;
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "select max(id) from supersets";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        datab.close();
        return id;
    }

    /**
     * Called only from saveSuperSet; sets id_ equal to id on the row whose id is given.
     */
    private void updateSuperSetId(Context context,int id){
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "update supersets set id_=" + id + " where id="+id;
        db.execSQL(query);
        db.close();
        datab.close();
    }

    /**
     * Matches on id_; the name is bound as a parameter and recovery is spliced into the SQL text.
     */
    public void updateSuperSet(Context context,int id,String name,int recovery){
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "update supersets set name=? ,recovery="+recovery+" where id_="+id;
        db.execSQL(query, new Object[]{String.valueOf(name)});
        db.close();
        datab.close();
    }

    /**
     * Inserts the link row first, because the circle-reps row that follows needs that row's id.
     */
    public void saveSuperSetExercises(Context context,int id_superset,int id_exercise,int circle_number,String circle_reps,int exerciseOrderId){
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "insert into supersets_exercises (id_exercise, id_superset, order_exercise_id) values("+id_exercise+","+id_superset+","+exerciseOrderId+")";
        db.execSQL(query);
        db.close();
        datab.close();
        // The highest supersets_exercises id is taken as the link just inserted.
        saveSuperSetExercisesCirclesReps(context,circle_number,circle_reps, getMaxSuperSetExercises(context));
    }

    public int getMaxSuperSetExercises(Context context){
        int  id=0;
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "select max(id) from supersets_exercises";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        datab.close();
        return id;
    }

    /**
     * circle_reps is bound as a parameter; circle_number and the link id are written into the SQL
     * text.
     */
    public void saveSuperSetExercisesCirclesReps(Context context, int circle_number, String circle_reps, int max_id_supersets_exercises){
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "insert  into super_sets_circle_reps (circle_number, circle_reps,id_supersets_exercises) values("+circle_number+","+"?,"+max_id_supersets_exercises+")";
        db.execSQL(query, new Object[]{String.valueOf(circle_reps)});
        db.close();
        datab.close();
    }

    /**
     * Returns photo names from the deleted exercises, or null when none were collected.
     */
    public List<String> deleteSuperSet(Context context, int supersetId){
        List<String> supersetPhotoList=new ArrayList<>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        List<Integer> exerciseIdList=new ArrayList<>();
        List<Integer> supersetCircleRepsIdList=new ArrayList<>();
        int exerciseId, supersetCircleRepsId;
        // Exercise ids and circle-reps ids are collected before any delete, because once the link
        // rows are gone neither query could find them.
        String queryForExerciseId = "select id_exercise from supersets_exercises where id_superset=" + supersetId;
        Cursor cursor=db.rawQuery(queryForExerciseId,null);
        while (cursor.moveToNext()) {
            exerciseId=cursor.getInt(0);
            exerciseIdList.add(exerciseId);
        }
        cursor.close();
        // Joins circle-reps rows to this superset through their link rows.
        String queryForSupersetCircleRepsId="select sscr.id from super_sets_circle_reps sscr, supersets_exercises se where sscr.id_supersets_exercises=se.id and se.id_superset="+supersetId;
        cursor=db.rawQuery(queryForSupersetCircleRepsId,null);
        while (cursor.moveToNext()) {
            supersetCircleRepsId=cursor.getInt(0);
            // Ids equal to 0 are not collected.
            if(supersetCircleRepsId!=0){
                supersetCircleRepsIdList.add(supersetCircleRepsId);
            }
        }
        // The superset row is matched on id, while the link rows below are matched on id_superset.
        db.delete("supersets", "id="+ supersetId, null);
        if(exerciseIdList.size()>0){
            for(int i=0;i<exerciseIdList.size();i++){
                db.delete("supersets_exercises", "id_superset="+ supersetId+" and id_exercise="+String.valueOf(exerciseIdList.get(i)), null);
            }
        }
        if(supersetCircleRepsIdList.size()>0){
            for(int i=0;i<supersetCircleRepsIdList.size();i++){
                db.delete("super_sets_circle_reps", "id="+ String.valueOf(supersetCircleRepsIdList.get(i)), null);
            }
        }
        // Each linked exercise is also deleted through Exercises.deleteExercise, and the photo
        // names it returns are gathered; a null result adds nothing.
        for(int i=0;i<exerciseIdList.size();i++){
            Exercises exercises=new Exercises();
            List<String> exercisePhotoList=exercises.deleteExercise(context,exerciseIdList.get(i));
            if(exercisePhotoList!=null){
                supersetPhotoList.addAll(exercisePhotoList);
            }
        }
        cursor.close();
        db.close();
        datab.close();
        // An empty list is turned into null, so callers test for null rather than for an empty
        // list.
        if(supersetPhotoList.isEmpty()){
            supersetPhotoList=null;
        }
        return supersetPhotoList;
    }

    /**
     * Removes one exercise link from a superset together with the circle-reps row keyed by that
     * link.
     */
    public void deleteExerciseIdFromSuperset(Context context, int exerciseId, int supersetId){
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        // -1 marks that no link was found; the circle-reps delete is skipped in that case.
        int supersetExerciseId=-1;
        String queryForSupersetExerciseId="select id from supersets_exercises where id_exercise="+exerciseId+" and id_superset="+supersetId;
        Cursor cursor=db.rawQuery(queryForSupersetExerciseId,null);
        while (cursor.moveToNext()) {
            supersetExerciseId=cursor.getInt(0);
        }
        // The link id was read before this delete, since afterwards the link row is gone.
        db.delete("supersets_exercises", "id_exercise="+ exerciseId+" and id_superset="+supersetId, null);
        if(supersetExerciseId!=-1){
            db.delete("super_sets_circle_reps", "id_supersets_exercises="+ supersetExerciseId, null);
        }
        cursor.close();
        db.close();
        datab.close();
    }

    /**
     * Updates every circle-reps row whose link matches both the superset and the exercise;
     * circle_reps is bound as a parameter.
     */
    public void updateSuperSetExercisesCirclesReps(Context context, String circle_reps, int exerciseId, int supersetId){
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "update super_sets_circle_reps set circle_reps=? where id_supersets_exercises IN (SELECT id FROM supersets_exercises WHERE id_superset="+supersetId+" AND id_exercise="+exerciseId+")";
        db.execSQL(query, new Object[]{String.valueOf(circle_reps)});
        db.close();
        datab.close();
    }

    /**
     * Returns one count per superset id from 1 to 11, so the list has 11 entries and index 0
     * belongs to superset 1; for example, index 3 holds the count for superset 4.
     */
    public ArrayList<Integer> get_Count_exercise(Context context){
        int count=0;
        ArrayList<Integer> my_count_exercise =  new ArrayList<Integer>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();

        // The bound is fixed: superset ids of 12 and above are not counted.
        for (int i=1;i<12;i++) {
            String query = "SELECT COUNT (*)  from supersets_exercises where id_superset="+i;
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

    /**
     * Returns how many exercises are linked to the superset, for example 3 when three link rows
     * exist and 0 when none do.
     */
    public int determineExerciseOrder(Context context, int supersetId){
        int count=0;
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "SELECT COUNT (*)  from supersets_exercises where id_superset="+supersetId;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        datab.close();
        return count;
    }

    /**
     * Matches every link row for the superset and exercise pair and writes the order value as
     * quoted text.
     */
    public void updateExerciseOrder(Context context,int supersetId,int exerciseId,int exerciseOrderId){
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "update supersets_exercises set order_exercise_id='" + exerciseOrderId + "' where id_superset="+supersetId+" and id_exercise="+exerciseId;
        db.execSQL(query);
        db.close();
        datab.close();
    }

    /**
     * Runs the same update as updateSuperSetExercisesCirclesReps, with the arguments in a
     * different order.
     */
    public void updateCirclesReps(Context context,int supersetId,int exerciseId,String circleReps){
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "UPDATE super_sets_circle_reps SET circle_reps=? WHERE id_supersets_exercises IN (SELECT id FROM supersets_exercises WHERE id_superset="+supersetId+" AND id_exercise="+exerciseId+")";
        db.execSQL(query, new Object[]{String.valueOf(circleReps)});
        db.close();
        datab.close();
    }

    /**
     * Uses the same column positions as getSuperSetsTypes; lang and name are bound, custom is
     * spliced into the SQL text, and no match gives an empty list.
     */
    public List<Supersets> getSupersetByName(Context context, String lang, String name, String custom){
        List<Supersets> supersetList=new ArrayList<>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "select * from supersets where lang=? and custom="+custom+" and name=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(lang), String.valueOf(name)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(4);
            String nameSuperSetString = cursor.getString(1);
            int Time = cursor.getInt(8);
            int repetCircles = cursor.getInt(2);
            String Info_Kcal = cursor.getString(9);
            supersetList.add(new Supersets(id,nameSuperSetString,Time,Info_Kcal,repetCircles));
        }
        cursor.close();
        db.close();
        datab.close();
        return supersetList;
    }

    /**
     * Joins circle-reps rows, exercises, links and exercise photos, so an exercise yields one row
     * per combination of its circle-reps rows and photos, ordered by order_exercise_id.
     */
    public List<SupersetDetailInfo> getSupersetDetailInfo(Context context, int supersetId){
        List<SupersetDetailInfo> supersetList=new ArrayList<>();
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String exerciseName, circleReps, photoName;
        int circleNumber, exerciseId, idType, numberPhoto;
        String query = "select sscr.circle_reps, exer.name, sscr.circle_number, ep.name, ep.number_foto, exer.id_type, exer.id from super_sets_circle_reps sscr, exercises exer, supersets_exercises se, exercises_photo ep where se.id_superset ="+supersetId+" and se.id_exercise = exer.id and sscr.id_supersets_exercises = se.id and ep.id_exercise = exer.id order by order_exercise_id asc";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            circleReps = cursor.getString(0);
            circleNumber=cursor.getInt(2);
            photoName=cursor.getString(3);
            numberPhoto=cursor.getInt(4);
            idType=cursor.getInt(5);
            exerciseId=cursor.getInt(6);
            // For any type other than 5 the name comes from Localizable under the key "ex_name_"
            // plus the exercise id, e.g. "ex_name_42" for exercise 42; type 5 uses the name stored
            // in the exercises table.
            if(idType!=5){
                exerciseName= Localizable.getLocale(context,"ex_name_"+exerciseId);
            }else{
                exerciseName=cursor.getString(1);
            }
            supersetList.add(new SupersetDetailInfo(exerciseName,circleReps,circleNumber,photoName,numberPhoto,idType,exerciseId,supersetId));
        }
        cursor.close();
        db.close();
        datab.close();
        return supersetList;
    }

    /**
     * Matches on the id column and returns an empty string when no row matches.
     */
    public String getSupersetNameById(Context context, int supersetId){
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "select name from supersets where id="+supersetId;
        Cursor cursor = db.rawQuery(query, null);
        String supersetName="";
        while (cursor.moveToNext()) {
            supersetName = cursor.getString(0);
        }
        cursor.close();
        db.close();
        datab.close();
        return supersetName;
    }
}
