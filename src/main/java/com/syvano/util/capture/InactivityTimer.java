/*
 * Finishes the activity after five minutes without an onActivity call: each call removes the
 * pending run from the creating thread's Handler and posts it again, and shutdown removes it.
 */
package com.syvano.util.capture;

import android.app.Activity;
import android.os.Handler;

/**
 * 一段时间没有扫描结果时关闭扫描界面
 */
public final class InactivityTimer implements Runnable {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler();

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * 重新开始计时
	 */
	public final void onActivity() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, INACTIVITY_DELAY_MS);
	}

	/**
	 * 停止计时
	 */
	public final void shutdown() {
		handler.removeCallbacks(this);
	}

	@Override
	public final void run() {
		activity.finish();
	}
}
