/*
 * Preference change filter that rejects an empty string and accepts any other value; returning
 * false keeps the stored preference unchanged.
 */
package net.bradelor.recorder;

import android.preference.Preference;

class NonEmptyPreferenceListener implements
		Preference.OnPreferenceChangeListener {

	final Preferences activity;

	NonEmptyPreferenceListener(Preferences activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference pref, Object o) {
		return !o.equals("");
	}

}
