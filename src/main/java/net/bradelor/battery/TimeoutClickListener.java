/*
 * Click handler that reads the system screen-off timeout and advances to the next step of 15 s, 30
 * s, 1 min, 2 min, 10 min and 30 min, wrapping back to 15 s, then updates the timeout icon and
 * passes the new step to the activity.
 */
package net.bradelor.battery;

import android.provider.Settings;
import android.util.Log;
import android.view.View;

class TimeoutClickListener implements View.OnClickListener {
	final BattAct activity;

	TimeoutClickListener(BattAct a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// A missing setting reads as 0 and, like any value outside the six known ones, falls to
		// the final else and restarts at index 0.
		activity.timeoutMode = Settings.System.getInt(
				activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
		Log.e("setTimeout", activity.timeoutMode + "");
		// Each branch stores the index of the next step rather than the current one: a reading of
		// 15000 ms becomes index 1 with the 30 s icon.
		if (activity.timeoutMode == 15000) {
			activity.timeoutMode = 1;
			activity.timeoutIcon
					.setImageResource(net.bradelor.R.drawable.timeout_30s_36);
		} else if (activity.timeoutMode == 30000) {
			activity.timeoutMode = 2;
			activity.timeoutIcon
					.setImageResource(net.bradelor.R.drawable.timeout_1m_36);
		} else if (activity.timeoutMode == 60000) {
			activity.timeoutMode = 3;
			activity.timeoutIcon
					.setImageResource(net.bradelor.R.drawable.timeout_2m_36);
		} else if (activity.timeoutMode == 120000) {
			activity.timeoutMode = 4;
			activity.timeoutIcon
					.setImageResource(net.bradelor.R.drawable.timeout_10m_36);
		} else if (activity.timeoutMode == 600000) {
			activity.timeoutMode = 5;
			activity.timeoutIcon
					.setImageResource(net.bradelor.R.drawable.timeout_30m_36);
		} else if (activity.timeoutMode == 1800000) {
			activity.timeoutMode = 0;
			activity.timeoutIcon
					.setImageResource(net.bradelor.R.drawable.timeout_15s36);
		} else {
			activity.timeoutMode = 0;
			activity.timeoutIcon
					.setImageResource(net.bradelor.R.drawable.timeout_15s36);
		}
		// setScreenTimeout receives an index from 0 to 5, not milliseconds.
		activity.setScreenTimeout(activity.timeoutMode);
	}
}
