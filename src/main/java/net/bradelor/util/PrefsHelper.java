/*
 * The caller reads the settings with load and passes them to apply, where a missing key falls back
 * to the default given in each get call.
 */
package net.bradelor.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.bradelor.timer.Background;

/**
 * Loads the interval timer's saved sound settings ("SaveSate": sound, vibration and the
 * seconds-left beeps) and applies them to its running Background service.
 */
public class PrefsHelper {
	private final Context context;

	public PrefsHelper(Context context) {
		this.context = context;
	}

	public SharedPreferences load() {
		// Mode 0 is Context.MODE_PRIVATE.
		return context.getSharedPreferences("SaveSate", 0);
	}

	public void apply(SharedPreferences saved) {
		// The context must be the Background service itself, or this cast throws
		// ClassCastException.
		Background background = (Background) context;
		background.setSoundEnabled(saved.getBoolean("isSound", true));
		background.setVibrationEnabled(saved.getBoolean("isVibration", true));
		background.setLeftSound(saved.getInt("leftSound", 3));
	}
}
