/*
 * Mutable static fields shared across the whole process, which any class may read or overwrite at
 * any time.
 */
package com.ralvodor.sixpack.my_class_advanced;

public class Constanty {
    public static String tab = "tab1";
    public static String my_category_table = "";
    public static String locale = "en";
    public static String type_preview = "short preview";
    public static int seconds = 300;
    public static boolean ready_interstial = false;
}
