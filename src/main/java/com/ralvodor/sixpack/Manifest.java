package com.ralvodor.sixpack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Custom permission string, prefixed with the app's package name.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.ralvodor.sixpack.permission.C2D_MESSAGE";
    }
}
