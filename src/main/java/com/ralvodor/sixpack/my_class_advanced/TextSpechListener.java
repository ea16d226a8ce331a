/*
 * Declares a single no-argument callback, processFinishspeach, for implementing classes.
 */
package com.ralvodor.sixpack.my_class_advanced;

public interface TextSpechListener {
    void processFinishspeach();
}
