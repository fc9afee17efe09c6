/*
 * Saves the toggle's state to the "clear_apps_cache" boolean in Configure's preferences on every
 * check change, using commit, so the write finishes before the callback returns.
 */
package net.bradelor.ram;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class ClearAppsCacheToggleListener implements CompoundButton.OnCheckedChangeListener {
	final Configure configure;

	ClearAppsCacheToggleListener(Configure configure) {
		this.configure = configure;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor prefs = configure.prefs.edit();
		prefs.putBoolean("clear_apps_cache", isChecked);
		prefs.commit();
	}
}
