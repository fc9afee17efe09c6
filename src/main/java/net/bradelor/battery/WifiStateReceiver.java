/*
 * Logs the Wi-Fi state carried by each broadcast, then passes the stored battery level and scale
 * to the activity's setBatteryDate and calls refreshDisplay.
 */
package net.bradelor.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiStateReceiver extends BroadcastReceiver {

	final BattAct activity;
	
	public WifiStateReceiver(BattAct a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// A missing state extra defaults to WIFI_STATE_UNKNOWN and is logged under that case.
			int wifi_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_UNKNOWN);
			switch (wifi_state) {
			case WifiManager.WIFI_STATE_UNKNOWN:
				Log.e("WIFI STATE state: ", "WIFI_STATE_UNKNOWN");
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				// The disabling state logs the same text as the disabled state.
				Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLED");
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLING");
				break;
			}
		} catch (Exception e) {
		}
		// Placed after the try block, so the refresh runs even if the logging step throws.
		activity.setBatteryDate(BattState.batteryStatus.getLevel(),
				BattState.batteryStatus.getScale());
		activity.refreshDisplay();
	}

}
