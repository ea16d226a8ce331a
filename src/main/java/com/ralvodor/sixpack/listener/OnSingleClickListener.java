package com.ralvodor.sixpack.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

	/**
	 * Rejected clicks leave mLastClickTime unchanged. The 600 ms window therefore counts from the
	 * last accepted click, not from the last tap.
	 */
	private static final long MIN_CLICK_INTERVAL = 600L;
	private long mLastClickTime;

	@Override
	public final void onClick(View v) {
		// Double click prevention: only respond if more than the minimum interval
		// has passed since the last accepted click.
		long currentClickTime = SystemClock.uptimeMillis();
		long elapsedTime = currentClickTime - mLastClickTime;
		if (elapsedTime > MIN_CLICK_INTERVAL) {
			mLastClickTime = currentClickTime;
			onSingleClick(v);
		}
	}

	/**
	 * Invoked for a click that passed the double click filter.
	 *
	 * @param v
	 * The View that was clicked
	 */
	public abstract void onSingleClick(View v);
}
