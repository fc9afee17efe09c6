package net.bradelor.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

/**
 * RemainingTime BroadcastReceiver to get the battery time remaining readings
 */
class RemainingTimeReceiver extends BroadcastReceiver {
	final BattAct activity;

	RemainingTimeReceiver(BattAct a) {
		activity = a;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int rawlevel = intent.getIntExtra("level", -1);
		int scale = intent.getIntExtra("scale", -1);
		// The cast to float must come before the division, or any level below scale gives 0. For
		// example, 45 / 100 gives 0.45.
		float batteryLevel = (float) rawlevel / scale;
		int battery_level = (int) Math.ceil(100 * batteryLevel);
		// The charged fraction scales the full runtime, randomSeed. For example, 0.45 * 3,600,000 = 1,620,000,
		// which the countdown counts as milliseconds.
		activity.remainingTime = (float) batteryLevel
				* (float) activity.randomSeed;
		final TextView remining_time = (TextView) activity
				.findViewById(net.bradelor.R.id.remainingTime);
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		activity.charging = status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;
		int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,
				-1);
		boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
		boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
		// AC, USB, or a charging or full status count as charging here. Anything else, including
		// the -1 plug default with no charging status, starts the countdown.
		if (acCharge) {
			if (activity.countdown != null)
				activity.countdown.cancel();
			remining_time.setText("Charging");
			remining_time
					.setCompoundDrawablesWithIntrinsicBounds(
							net.bradelor.R.drawable.charge_icon_32, 0, 0,
							0);
		} else if (usbCharge || activity.charging) {
			if (activity.countdown != null)
				activity.countdown.cancel();
			remining_time.setText("Charging");
			remining_time
					.setCompoundDrawablesWithIntrinsicBounds(
							net.bradelor.R.drawable.charge_icon_32, 0, 0,
							0);

		} else {
			remining_time
					.setCompoundDrawablesWithIntrinsicBounds(
							net.bradelor.R.drawable.time_left, 0, 0, 0);
			// The old timer is cancelled before it is replaced, so only one countdown writes to
			// the view after each broadcast.
			if (activity.countdown != null) {
				activity.countdown.cancel();
				activity.countdown = null;
			}
			// The long cast drops any fraction of a millisecond.
			activity.countdown = new RemainingCountdown(this,
					(long) activity.remainingTime, 1000, remining_time);
			activity.countdown.start();
		}

	}
}
