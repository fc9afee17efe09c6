/*
 * Stand-in for the zxing Android scanner's settings screen: the app's barcode_setup preferences.
 */
package com.google.zxing.client.android;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.bradelor.R;

public final class PreferencesActivity extends PreferenceActivity {
	public static final String KEY_PLAY_BEEP = "preferences_play_beep";
	public static final String KEY_VIBRATE = "preferences_vibrate";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.barcode_setup);
	}
}
