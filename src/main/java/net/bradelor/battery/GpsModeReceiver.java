/*
 * On each broadcast it logs, then passes the stored BattState.batteryStatus level and scale to the
 * activity's setBatteryDate and calls refreshDisplay; the intent itself is not read.
 */
package net.bradelor.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GpsModeReceiver extends BroadcastReceiver {

	final BattAct activity;
	
	public GpsModeReceiver(BattAct a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("GPSMode", "GPSMode state changed");
		activity.setBatteryDate(BattState.batteryStatus.getLevel(),
				BattState.batteryStatus.getScale());
		activity.refreshDisplay();
	}

}
