/*
 * Holds app-wide constant flags, and its private constructor prevents instantiation.
 */
package com.ralvodor.sixpack.image.loader;

public final class Constants {

    private Constants() {
        // empty constructor
    }

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }

}
