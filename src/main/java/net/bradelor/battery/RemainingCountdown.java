/*
 * Countdown timer that writes the time left into a TextView on each tick as hours, minutes and
 * seconds, and shows a shutdown message when it finishes.
 */
package net.bradelor.battery;

import android.os.CountDownTimer;
import android.widget.TextView;

class RemainingCountdown extends CountDownTimer {
	final RemainingTimeReceiver receiver;
	private final TextView timeText;

	RemainingCountdown(RemainingTimeReceiver r, long millisInFuture,
			long countDownInterval, TextView tv) {
		super(millisInFuture, countDownInterval);
		receiver = r;
		timeText = tv;
	}

	@Override
	public void onFinish() {
		timeText.setText("Shutting Down...");
	}

	@Override
	public void onTick(long remainingtime) {
		// Milliseconds become whole seconds first: 5,025,000 ms gives 5025 s, which shows as 1 hrs
		// 23 min 45 sec.
		remainingtime = remainingtime / 1000;
		long hour = (long) remainingtime / 3600;
		long min = (remainingtime % 3600) / 60;
		long sec = (remainingtime % 3600) % 60;
		timeText.setText(String.format("%01d hrs %02d min  %02d sec left", hour,
				min, sec));

	}

}
