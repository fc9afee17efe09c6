/*
 * Each extra is read with 0 as the default for a missing int, logged, and stored on BT_Details,
 * then copied into the shared BattState.batteryStatus. Finally the intent is parsed by
 * BatteryStateReader into batteryInfo for showBatteryInfo. Unlike the charge screen's receiver, it
 * computes no percent and calls no level update, so it never divides by scale.
 */
package net.bradelor.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Copies each battery broadcast into the details screen's fields and into BattState.batteryStatus,
 * then shows them.
 */
class DetailsStatusReceiver extends BroadcastReceiver {
    final BT_Details activity;

    DetailsStatusReceiver(BT_Details details) {
        activity = details;
    }

    @SuppressWarnings("deprecation")
	public void onReceive(Context context, Intent intent) {
        activity.health = intent.getIntExtra("health", 0);
        Log.e("health", (new StringBuilder(String.valueOf(activity.health))).toString());
        activity.iconSmall = intent.getIntExtra("icon-small", 0);
        Log.e("icon_small", (new StringBuilder(String.valueOf(activity.iconSmall))).toString());
        activity.plugged = intent.getIntExtra("plugged", 0);
        Log.e("plugged", (new StringBuilder(String.valueOf(activity.plugged))).toString());
        // Unlike the int reads, these two go through getExtras(), so they depend on the intent
        // carrying an extras bundle.
        activity.present = intent.getExtras().getBoolean("present");
        Log.e("present", (new StringBuilder(String.valueOf(activity.present))).toString());
        activity.technology = intent.getExtras().getString("technology");
        Log.e("technology", (new StringBuilder(String.valueOf(activity.technology))).toString());
        activity.temperature = intent.getIntExtra("temperature", 0);
        Log.e("temperature", (new StringBuilder(String.valueOf(activity.temperature))).toString());
        activity.voltage = intent.getIntExtra("voltage", 0);
        Log.e("voltage", (new StringBuilder(String.valueOf(activity.voltage))).toString());
        activity.level = intent.getIntExtra("level", 0);
        Log.e("level", (new StringBuilder(String.valueOf(activity.level))).toString());
        activity.status = intent.getIntExtra("status", 0);
        Log.e("status", (new StringBuilder(String.valueOf(activity.status))).toString());
        activity.scale = intent.getIntExtra("scale", 0);
        Log.e("scale", (new StringBuilder(String.valueOf(activity.scale))).toString());
        // Both battery screens' receivers write this same shared status object. present and
        // iconSmall are kept only on the activity.
        BattState.batteryStatus.setHealth(activity.health);
        BattState.batteryStatus.setLevel(activity.level);
        BattState.batteryStatus.setPlugged(activity.plugged);
        BattState.batteryStatus.setScale(activity.scale);
        BattState.batteryStatus.setStatus(activity.status);
        BattState.batteryStatus.setTechnology(activity.technology);
        BattState.batteryStatus.setTemperature(activity.temperature);
        BattState.batteryStatus.setVoltage(activity.voltage);
        // A failure while reading or showing the info is ignored, so the fields and BattState
        // above still hold the new values.
        try {
            // read parses the intent a second time. batteryInfo is stored before showBatteryInfo
            // runs, so the record is kept even when displaying it throws.
            activity.batteryInfo = BatteryStateReader.read(activity, intent);
            activity.showBatteryInfo(activity.batteryInfo);
        } catch (Exception exception) {
        }
    }
}
