/*
 * Carries the data for one list row and is filled by chained calls. Each named method comes in two
 * forms: the argument form stores a value and returns this holder, and the no-argument form
 * returns it. Frag1Control reads the fragment, exercise type, count and line flag from it, and
 * WeelControl reads headerText. Fields left unset keep their defaults: 0, null, "" or false.
 */
package com.ralvodor.sixpack.Holders;

import android.support.v4.app.Fragment;

import com.ralvodor.sixpack.my_class_advanced.ExercisesTypes;

public class Frag1Holder {
    private int position = 0;
    private int countExercise = 0;
    private ExercisesTypes exercisesTypes = null;
    /**
     * Must be set before a Frag1Control is built, because its constructor calls getFragmentManager
     * on this fragment.
     */
    private Fragment fragment = null;
    private String headerText = "";
    private String infoText = "";
    private String imgUrl = "";
    private boolean lineVisible = false;

    public Frag1Holder() {

    }

    public Frag1Holder exercisesTypes(ExercisesTypes obj) {
        exercisesTypes = obj;
        return Frag1Holder.this;
    }

    public Frag1Holder fragment(Fragment obj) {
        fragment = obj;
        return Frag1Holder.this;
    }

    public Frag1Holder countExercise(int i) {
        countExercise = i;
        return Frag1Holder.this;
    }

    public Frag1Holder position(int i) {
        position = i;
        return Frag1Holder.this;
    }

    public Frag1Holder headerText(String s) {
        headerText = s;
        return Frag1Holder.this;
    }

    public Frag1Holder infoText(String s) {
        infoText = s;
        return Frag1Holder.this;
    }

    public Frag1Holder imgUrl(String s) {
        imgUrl = s;
        return Frag1Holder.this;
    }

    public Frag1Holder lineVisible(boolean b) {
        lineVisible = b;
        return Frag1Holder.this;
    }


    public ExercisesTypes exercisesTypes() {
        return exercisesTypes;
    }
    public Fragment fragment() {
        return fragment;
    }
    public int position() {return position; }
    public int countExercise() {
        return countExercise;
    }
    public String headerText() {
        return headerText;
    }
    public String infoText() {
        return infoText;

    }
    public String imgUrl() {
        return imgUrl;
    }
    public boolean lineVisible() {
        return lineVisible;
    }

}
