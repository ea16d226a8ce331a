package com.ralvodor.sixpack.timer;

/**
 * Callback that receives a single string identifier from its caller.
 */
public
interface Identificator_timer {
    void Identificator(String identificator);
}
