package com.ralvodor.sixpack.timer;

/**
 * Called by Counter when its countdown ends, with the identificator given to setOnTickListener.
 */
public
interface OnFinishListener {
    void onFinish(int identificator);
}
