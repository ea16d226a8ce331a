package com.ralvodor.sixpack.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Count-down timer like android.os.CountDownTimer that can also be paused and resumed. Ticks and
 * the finish are delivered on the main looper.
 */
public abstract class SmartCountDownTimer {

    private static final int MSG = 1;

    private final long millisInFuture;
    private final long countDownInterval;

    /**
     * Elapsed-realtime moment the count reaches zero while ticking.
     */
    private long stopTimeInFuture;
    /**
     * Millis left, kept while paused.
     */
    private long millisLeft;
    /**
     * True from start until cancel or finish.
     */
    private boolean running = false;
    private boolean paused = false;

    public SmartCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        running = true;
        paused = false;
        if (millisInFuture <= 0) {
            running = false;
            onFinish();
            return;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
    }

    public synchronized void cancel() {
        running = false;
        paused = false;
        handler.removeMessages(MSG);
    }

    /**
     * Stops ticking and returns the millis left. Does nothing unless the timer is ticking.
     */
    public synchronized long pause() {
        if (running && !paused) {
            millisLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
            paused = true;
            handler.removeMessages(MSG);
        }
        return getMillisLeft();
    }

    /**
     * Goes on ticking from where pause stopped and returns the millis left. Does nothing unless
     * the timer is paused, so a cancelled or finished timer stays quiet.
     */
    public synchronized long resume() {
        if (running && paused) {
            paused = false;
            stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
            handler.sendMessage(handler.obtainMessage(MSG));
        }
        return getMillisLeft();
    }

    private long getMillisLeft() {
        if (!running) {
            return 0;
        }
        if (paused) {
            return millisLeft;
        }
        return Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            synchronized (SmartCountDownTimer.this) {
                if (!running || paused) {
                    return;
                }
                final long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    running = false;
                    onFinish();
                    return;
                }
                long lastTickStart = SystemClock.elapsedRealtime();
                onTick(left);
                // onTick may have paused or cancelled this timer.
                if (!running || paused) {
                    return;
                }
                long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                long delay;
                if (left < countDownInterval) {
                    // The last tick: wait just until the end.
                    delay = left - lastTickDuration;
                    if (delay < 0) {
                        delay = 0;
                    }
                } else {
                    // Keep to the interval grid; skip ticks when onTick took longer than one.
                    delay = countDownInterval - lastTickDuration;
                    while (delay < 0) {
                        delay += countDownInterval;
                    }
                }
                sendMessageDelayed(obtainMessage(MSG), delay);
            }
        }
    };
}
