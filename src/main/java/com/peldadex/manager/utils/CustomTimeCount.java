/*
 * Runs a 60-second countdown on a TextView in one-second ticks once start() is called. Each tick
 * shows the whole seconds left and marks the view unclickable and unselected. onFinish and
 * cancelTimeCount both make it clickable and selected again, but only onFinish replaces the text
 * with finishString.
 */
package com.peldadex.manager.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.peldadex.manager.R;

public class CustomTimeCount extends CountDownTimer { // 自定义CountDownTimer

	private TextView statusTextView;

	public static final long COUNTDOWN_INTERVAL = 1000L;
	public static final long COUNTDOWN_TOTAL = 1000L * 60;
	/**
	 * Default text shown when the countdown ends; the two-argument constructor replaces it.
	 */
	private String finishString = ResourceUtils.getString(R.string.user_get_verification_code_again);

	public CustomTimeCount(TextView statusTextView) {
		super(COUNTDOWN_TOTAL, COUNTDOWN_INTERVAL); // 参数依次为总时长,和计时的时间间隔
		this.statusTextView = statusTextView;
	}
	
	public CustomTimeCount(String finishString,TextView statusTextView) {
		super(COUNTDOWN_TOTAL, COUNTDOWN_INTERVAL); // 参数依次为总时长,和计时的时间间隔
		this.finishString = finishString;
		this.statusTextView = statusTextView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division floors the time, for example 59400 ms shows as 59.
		statusTextView.setText("  " + (millisUntilFinished / 1000) + " ");
		statusTextView.setClickable(false);
		statusTextView.setSelected(false);
	}

	@Override
	public void onFinish() {
		statusTextView.setText(finishString);
		statusTextView.setClickable(true);
		statusTextView.setSelected(true);
	}

	/**
	 * Keeps the last shown seconds as the text, unlike onFinish, and cancel() stops any further
	 * ticks.
	 */
	public void cancelTimeCount() {
		statusTextView.setClickable(true);
		statusTextView.setSelected(true);
		cancel();
	}

}
