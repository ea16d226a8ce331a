package com.ralvodor.sixpack.timer;

/**
 * Called by Counter on every 10 ms tick with the remaining milliseconds and identificator.
 */
public
interface Return_time {
    void my_time(long time, int identificator);
}
