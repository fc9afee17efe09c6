/*
 * Stand-in for the zxing Android scanner's inactivity timer: closes the scanner after five
 * minutes without a scan.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Handler;

public final class InactivityTimer {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler();
	private final Runnable finisher;

	public InactivityTimer(Activity activity) {
		finisher = activity::finish;
	}

	/**
	 * Counts down even while the phone charges, unlike zxing's InactivityTimer, which cancels
	 * while plugged in.
	 */
	void onActivity() {
		cancel();
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	void cancel() {
		handler.removeCallbacks(finisher);
	}
}
