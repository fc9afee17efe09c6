/*
 * Stand-in for the zxing Android scanner's beep manager: a short beep and, when set, a vibration
 * on each scan.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.preference.PreferenceManager;

public final class BeepManager {
	private final Activity activity;
	private final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);

	public BeepManager(Activity activity) {
		this.activity = activity;
	}

	void playBeepSoundAndVibrate() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Reads the settings on every scan, plays a generated tone and ignores the ringer mode in
		// this stub, while zxing's BeepManager plays a sound file and stays silent unless the
		// phone is in normal ringer mode.
		if (prefs.getBoolean(PreferencesActivity.KEY_PLAY_BEEP, true))
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
		if (prefs.getBoolean(PreferencesActivity.KEY_VIBRATE, false))
			((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
	}
}
