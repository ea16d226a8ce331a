/*
 * Holds a global, mutable back-press handler that is null until one is assigned.
 */
package com.ralvodor.sixpack.Global;

public class Vars {
    public static FragmentBackInterface fragBack = null;
}
