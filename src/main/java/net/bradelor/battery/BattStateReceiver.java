/*
 * Copies the extras of each battery broadcast into fields of the owning BattAct and into the
 * shared BattState.batteryStatus, logging every value, then has the activity redraw. Activity
 * fields are written first and then mirrored into batteryStatus, so setBatteryDate reads values
 * from this same broadcast. The Wi-Fi supplicant state is also logged on each call.
 */
package net.bradelor.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

class BattStateReceiver extends BroadcastReceiver {
	final BattAct activity;

	BattStateReceiver(BattAct a) {
		activity = a;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		Log.e("supplicant state: ", ((WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
				.getSupplicantState() + "");
		// Missing int extras fall back to 0.
		activity.health = paramIntent.getIntExtra("health", 0);
		Log.e("health", activity.health + "");
		activity.iconSmall = paramIntent.getIntExtra("icon-small", 0);
		Log.e("icon_small", activity.iconSmall + "");
		activity.plugged = paramIntent.getIntExtra("plugged", 0);
		Log.e("plugged", activity.plugged + "");
		// present and technology are read from getExtras() without a default argument, so an
		// absent key gives false or null.
		activity.present = paramIntent.getExtras().getBoolean(
				"present");
		Log.e("present", activity.present + "");
		activity.technology = paramIntent.getExtras().getString("technology");
		Log.e("technology", activity.technology + "");
		activity.temperature = paramIntent.getIntExtra("temperature", 0);
		Log.e("temperature", activity.temperature + "");
		activity.voltage = paramIntent.getIntExtra("voltage", 0);
		Log.e("voltage", activity.voltage + "");
		activity.level = paramIntent.getIntExtra("level", 0);
		Log.e("level", activity.level + "");
		activity.status = paramIntent.getIntExtra("status", 0);
		Log.e("status", activity.status + "");
		activity.scale = paramIntent.getIntExtra("scale", 0);
		Log.e("scale", activity.scale + "");
		// Integer percentage, truncated: level 87 of scale 150 gives 8700 / 150 = 58.
		activity.batteryPercent = activity.level * 100 / activity.scale;

		// The percent, the present flag and the small icon stay on the activity only;
		// batteryStatus receives the other eight values.
		BattState.batteryStatus.setHealth(activity.health);
		BattState.batteryStatus.setLevel(activity.level);
		BattState.batteryStatus.setPlugged(activity.plugged);
		BattState.batteryStatus.setScale(activity.scale);
		BattState.batteryStatus.setStatus(activity.status);
		BattState.batteryStatus.setTechnology(activity.technology);
		BattState.batteryStatus.setTemperature(activity.temperature);
		BattState.batteryStatus.setVoltage(activity.voltage);

		// Must come after the setters above, since level and scale are read back from
		// batteryStatus.
		activity.setBatteryDate(BattState.batteryStatus.getLevel(),
				BattState.batteryStatus.getScale());

		activity.refreshDisplay();
	}
}
