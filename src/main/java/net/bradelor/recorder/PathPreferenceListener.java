/*
 * Preference change listener that passes the new value's string form to the Preferences activity's
 * updateEnabledStates and always accepts the change.
 */
package net.bradelor.recorder;

import android.preference.Preference;

class PathPreferenceListener implements
		Preference.OnPreferenceChangeListener {

	final Preferences activity;

	PathPreferenceListener(Preferences activity) {
		this.activity = activity;
	}
	@Override
	public boolean onPreferenceChange(Preference pref, Object o) {
		activity.updateEnabledStates(o.toString());
		return true;
	}

}
