/*
 * Plain data holder for one custom superset: its id, name, circle repetition count, recovery value
 * and photo name, all public and set by the constructor or directly.
 */
package com.ralvodor.sixpack.my_class_advanced;

public class Custom {
    public int id;
    public String nameCustomSuperset;
    public int repetCircles;
    public int recovery;
    public String photoCustomSuperset;

    public Custom() {
        super();
    }

    public Custom(int id, String nameCustomSupersetm, int repetCircles, int recovery, String photoCustomSuperset) {

        this.id = id;
        this.nameCustomSuperset = nameCustomSupersetm;
        this.repetCircles = repetCircles;
        this.recovery = recovery;
        this.photoCustomSuperset = photoCustomSuperset;
    }
}
