/*
 * Click handler that turns Wi-Fi off when it is enabled and on otherwise, through the activity's
 * WifiManager, and sets the icon to the requested state without waiting for the change.
 */
package net.bradelor.battery;

import android.view.View;

class WifiToggleClickListener implements View.OnClickListener {
	final BattAct activity;

	WifiToggleClickListener(BattAct a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.wifiManager.isWifiEnabled()) {
			activity.wifiManager.setWifiEnabled(false);
			activity.wifiIcon.setImageResource(net.bradelor.R.drawable.wifi36);
		} else {
			activity.wifiManager.setWifiEnabled(true);
			activity.wifiIcon.setImageResource(net.bradelor.R.drawable.wifi_36);
		}

	}

}
