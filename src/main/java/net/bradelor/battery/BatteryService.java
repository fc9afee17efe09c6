/*
 * Registers a PowerEventReceiver for battery broadcasts on create and unregisters it on destroy.
 * Every start calls refresh, which feeds the current sticky battery intent to that receiver at
 * once instead of waiting for the next change. START_STICKY asks the system to restart the service
 * if it is killed. Binding returns a BatteryServiceBridge over this service. The charging sound's
 * MediaPlayer belongs to the service and is released on destroy.
 */
package net.bradelor.battery;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.preference.PreferenceManager;

import net.bradelor.R;

/**
 * Keeps the ongoing battery status notification: PowerEventReceiver, registered here for the
 * battery broadcast, posts it with the level and the power mode, opens BT_Charge when charging
 * starts and calls clearPending, which plays the charging sound. Each start re-reads the settings.
 */
public class BatteryService extends Service {
	/** The last broadcast was not charging / a charge start may open BT_Charge (PowerEventReceiver). */
	static boolean plugFlag, pendingStart;

	private static final int[] LEVEL_ICONS = { R.drawable.battery_level_1, R.drawable.battery_level_2,
			R.drawable.battery_level_3, R.drawable.battery_level_4, R.drawable.battery_level_5 };

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	boolean soundEnabled, startFlag, modeEnabled;
	int mode, percent;
	String modeState, modeLabel;
	NotificationManager notificationManager;
	final int notificationId = 2;
	MediaPlayer mediaPlayer;
	private PowerEventReceiver receiver;

	/** The notification's small icon: one of five, by steps of 20 %. */
	static int iconForLevel(Context context, int level) {
		// Levels 1-20 give the first icon, 21-40 the second, and 81-100 the fifth. Level 0 gives
		// (0 - 1) / 20 = 0, and anything over 100 is clamped to the last icon.
		return LEVEL_ICONS[Math.max(0, Math.min(4, (level - 1) / 20))];
	}

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		receiver = new PowerEventReceiver(this);
		// Registered once per service instance; onDestroy unregisters the same receiver.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		refresh();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new BatteryServiceBridge(this);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/** Runs the receiver on the last battery broadcast, so changed settings show at once. */
	void refresh() {
		// A null receiver only reads the last sticky intent; nothing stays registered.
		Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null)
			receiver.onReceive(this, battery);
	}

	int getBatteryLevel() {
		return percent;
	}

	/** A charge start is being handled: plays the charging sound when that setting is on. */
	void clearPending(Context context) {
		// Only one player at a time: while one exists, no second sound starts.
		// MediaCompletionListener is given this service.
		if (soundEnabled && mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(context, R.raw.battery_charging);
			// MediaPlayer.create returns null when the sound cannot be prepared, and then nothing
			// plays.
			if (mediaPlayer != null) {
				mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
				mediaPlayer.start();
			}
		}
	}
}
