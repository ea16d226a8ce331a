/*
 * Immutable data holder for one exercise entry within a superset: the constructor sets all eight
 * fields once and the class exposes only getters, so every value stays as passed at construction.
 */
package com.ralvodor.sixpack.my_class_advanced.model;

public class SupersetDetailInfo {

    private String exerciseName;
    private String circleReps;
    private String photoName;
    private int circleNumber;
    private int idType;
    private int exerciseId;
    private int supersetId;
    private int numberPhoto;

    /**
     * Arguments come in a different order from the field declarations, with circleNumber before
     * photoName and numberPhoto, so callers must follow this order rather than the field list.
     */
    public SupersetDetailInfo(String exerciseName, String circleReps,
                              int circleNumber, String photoName, int numberPhoto, int idType, int exerciseId, int supersetId) {
        this.exerciseName = exerciseName;
        this.circleReps = circleReps;
        this.circleNumber = circleNumber;
        this.photoName = photoName;
        this.numberPhoto = numberPhoto;
        this.idType = idType;
        this.exerciseId = exerciseId;
        this.supersetId = supersetId;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public String getCircleReps() {
        return circleReps;
    }

    public int getCircleNumber() {
        return circleNumber;
    }

    public String getPhotoName() {
        return photoName;
    }

    public int getNumberPhoto() {
        return numberPhoto;
    }

    public int getIdType() {
        return idType;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public int getSupersetId() {
        return supersetId;
    }
}
