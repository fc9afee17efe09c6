/*
 * Handles a click on a settings preference by opening the backup screen from the settings
 * activity, and reports the click as handled.
 */
package net.bradelor.reminder;

import android.content.Intent;
import android.preference.Preference;

class BackupSettingListener implements Preference.OnPreferenceClickListener {
	
	final AppSettingActivity settingsActivity;
	BackupSettingListener(AppSettingActivity appSettingActivity) {
		settingsActivity = appSettingActivity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference p) {
       Intent intent = new Intent(settingsActivity, BackupTasks.class);
       // CLEAR_TOP reuses a backup screen already in the task by clearing the activities above it.
       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       settingsActivity.startActivity(intent);
       return true;
	}
}
