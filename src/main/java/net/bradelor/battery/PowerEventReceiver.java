/*
 * Handles battery broadcasts for BatteryService: rereads several preferences each time, may launch
 * the BT_Charge activity when charging begins, rebuilds the mode label, and posts or cancels the
 * ongoing battery notification. Launch decisions rest on two static flags on BatteryService,
 * plugFlag and pendingStart, which carry state from one broadcast to the next, so the outcome
 * depends on the order of broadcasts. Because preferences are reread on every call, a changed
 * setting takes effect on the next broadcast.
 */
package net.bradelor.battery;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.util.Log;

class PowerEventReceiver extends BroadcastReceiver {
	final BatteryService service;
	private boolean startAppOnCharging;
	private boolean connectingPlug;
	private boolean showNotification;

	PowerEventReceiver(BatteryService s) {
		service = s;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		int level = paramIntent.getIntExtra("level", 0);
		// Scale defaults to 100 when missing, while level defaults to 0.
		int scale = paramIntent.getIntExtra("scale", 100);
		Class<? extends Intent> intentClass = paramIntent.getClass();
		Log.d("BATTERY_STAT", intentClass.getName());
		// chargePlug holds the EXTRA_STATUS value and extras holds the EXTRA_PLUGGED value; only
		// chargePlug drives the logic below.
		int chargePlug = paramIntent
				.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		Log.e("status", chargePlug + "");
		int extras = paramIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		Log.e("plugged", extras + "");
		service.soundEnabled = service.preferences
				.getBoolean("sound", false);
		service.startFlag = service.preferences.getBoolean(
				"startflag", false);
		startAppOnCharging = service.preferences.getBoolean(
				"Start_App_on_Charging", false);
		connectingPlug = service.preferences.getBoolean("connecting_plug",
				false);
		showNotification = service.preferences.getBoolean(
				"Battery_Status_Notification", true);

		Log.e("start_App_on_Chargingflag", startAppOnCharging + "");
		Log.e("startbooleanflag", service.startFlag + "");
		Log.e("connecting_plug", connectingPlug + "");
		Log.e("flag_sound", service.soundEnabled + "");
		Log.e("battery_Status_Notificationflag", showNotification + "");

		if (startAppOnCharging) {
			// The first broadcast with the option on only saves startflag as true; launches are
			// considered from the next broadcast, when startFlag is reread as true.
			if (!service.startFlag) {
				service.editor.putBoolean("startflag", true);
				service.editor.commit();
			} else {
				// With plugFlag set, a charging or full status clears it and, unless
				// connecting_plug is set, launches BT_Charge; any other status sets plugFlag
				// again. Example: plugFlag true, then a CHARGING broadcast arrives, so plugFlag
				// becomes false and the activity starts.
				if (BatteryService.plugFlag) {
					if ((chargePlug == BatteryManager.BATTERY_STATUS_CHARGING)
							|| (chargePlug == BatteryManager.BATTERY_STATUS_FULL)) {
						Log.e("call if plug_flag", BatteryService.plugFlag + "");
						BatteryService.plugFlag = false;
						if (!connectingPlug) {
							service.clearPending(paramContext);

							Intent intent = new Intent(paramContext,
									BT_Charge.class);
							// The launch comes from the receiver's context rather than an
							// activity, which Android requires to carry FLAG_ACTIVITY_NEW_TASK.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							paramContext.startActivity(intent);

						}
					} else {
						Log.e("call else plug_flag", BatteryService.plugFlag + "");
						BatteryService.plugFlag = true;
					}
				} else {
					// With plugFlag clear, a charging or full status launches BT_Charge only when
					// pendingStart is set, here without checking connecting_plug, and then clears
					// both flags; any other status sets plugFlag and pendingStart.
					if ((chargePlug == BatteryManager.BATTERY_STATUS_CHARGING)
							|| (chargePlug == BatteryManager.BATTERY_STATUS_FULL)) {
						Log.e("if plug_flag", BatteryService.plugFlag + "");
						if (BatteryService.pendingStart) {
							service.clearPending(paramContext);
							Intent intent = new Intent(paramContext,
									BT_Charge.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							paramContext.startActivity(intent);
							BatteryService.pendingStart = false;
						}
						BatteryService.plugFlag = false;
					} else {
						Log.e("else plug_flag", BatteryService.plugFlag + "");
						BatteryService.plugFlag = true;
						BatteryService.pendingStart = true;
					}
				}
			}
		}

		// mode defaults to 1; values 1, 2 and 3 pick a string resource, and any other value leaves
		// modeLabel as it was.
		service.mode = service.preferences.getInt("mode", 1);
		service.modeEnabled = service.preferences
				.getBoolean("modeflag", false);
		if (service.modeEnabled)
			service.modeState = "On";
		else
			service.modeState = "Off";

		if (service.mode == 1)
			service.modeLabel = paramContext
					.getResources()
					.getString(net.bradelor.R.string.Super_Power_Saving_Mode);
		else if (service.mode == 2)
			service.modeLabel = paramContext.getResources().getString(
					net.bradelor.R.string.Sleep_Mode);
		else if (service.mode == 3)
			service.modeLabel = paramContext
					.getResources()
					.getString(net.bradelor.R.string.Advanced_Customized_Mode);

		// Integer percent, truncated: level 45 with scale 100 gives 45, and a broadcast without
		// either extra gives 0 * 100 / 100 = 0.
		service.percent = level * 100 / scale;

		if (showNotification) {
			Intent notificationIntent = new Intent(paramContext, BattAct.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so tapping the
			// notification opens BattAct with the latest intent.
			PendingIntent launchIntent = PendingIntent.getActivity(
					paramContext, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// Posting under the same notificationId replaces the earlier notification; the small
			// icon comes from iconForLevel using the raw level rather than the percent, and
			// setOngoing keeps the notification from being swiped away.
			service.notificationManager.notify(service.notificationId,
					new android.support.v4.app.NotificationCompat.Builder(paramContext).setSmallIcon(
							BatteryService.iconForLevel(paramContext,
									level))
					.setContentIntent(launchIntent)
									.setContentTitle(paramContext.getResources().getString(
											net.bradelor.R.string.battery_status)
											+ " "
											+ String.valueOf(service.percent)
											+ "%")
					.setContentText(" " + service.modeLabel + " " + service.modeState)
					.setLargeIcon(BitmapFactory.decodeResource(service.getResources(),
							net.bradelor.R.drawable.battery_noti))
					.setNumber(32)
					.setOngoing(true).build());
		} else {
			// With the preference off, the same id is cancelled, so turning the option off removes
			// the notification on the next broadcast.
			service.notificationManager.cancel(service.notificationId);
		}
	}
}
