/*
 * Sets RamMainActivity.showConfigure and closes the settings activity when the preference is
 * clicked.
 */
package net.bradelor.ram;

import android.preference.Preference;

// Click listener that finishes the settings screen
class FinishSettingsListener implements Preference.OnPreferenceClickListener {

	final AppSettings activity;
	
	FinishSettingsListener(AppSettings act) {
		activity = act;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		RamMainActivity.showConfigure = true;
		activity.finish();
		
		// Returning true marks the click as handled.
		return true;
	}	
}
