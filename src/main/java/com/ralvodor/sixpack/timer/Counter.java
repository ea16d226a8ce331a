/*
 * Runs a SmartCountDownTimer ticking every 10 ms, passing the remaining milliseconds to a
 * Return_time and the end to an OnFinishListener, both tagged with the identificator so one
 * listener can tell counters apart. Both listeners must be set before start, since the timer
 * callbacks call them.
 */
package com.ralvodor.sixpack.timer;

public class Counter {

    OnFinishListener onFinishListener;
    Return_time return_time;
    private SmartCountDownTimer counter;
    int identificator;
    long millis5;

    /** Set  listener for get  time in another class*/
    public void setOnTickListener(Return_time return_time , int identificator ){
        this.return_time = return_time;
        this.identificator = identificator;
    }
    /** Set listener for determinate the finish  */
    public void setOnFinishListener(OnFinishListener onFinishListener){
        this.onFinishListener = onFinishListener;
    }
    /** Start timer*/
    public void start(long millis) {
        // Each start builds a new timer and replaces the reference, so stop, pause and resume
        // reach only the latest one.
        counter = new SmartCountDownTimer(millis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                return_time.my_time(millisUntilFinished,identificator);

            }

            @Override
            public void onFinish() {
                onFinishListener.onFinish(identificator);
            }
        };
        counter.start();
    }
    /** Stop counter*/
    public void stop(){
        counter.cancel();
    }
    /** Pause timer*/
    public long pause(){
        return counter.pause();
    }
    /** Resume timer*/
    public long resume(){
        return counter.resume();
    }

}
