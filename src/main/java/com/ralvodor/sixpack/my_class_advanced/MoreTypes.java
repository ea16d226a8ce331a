/*
 * Plain holder that pairs a display name with an image name, both public.
 */
package com.ralvodor.sixpack.my_class_advanced;

public class MoreTypes {
    public String name_more;
    public String name_img;
    public MoreTypes(){
        super();

    }
    public MoreTypes(String name_more,String name_img){
        this.name_more=name_more;
        this.name_img=name_img;
    }
}
