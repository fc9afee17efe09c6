package net.bradelor.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver extends BroadcastReceiver {

	/** Updates the battery state on each received broadcast. */


	@Override
	public void onReceive(Context context, Intent intent) {
		// This runs on the main thread for every broadcast, so the work must finish quickly.
		BattState.updateState(context);
	}
}
