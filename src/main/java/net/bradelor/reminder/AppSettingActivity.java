/*
 * Loads the general preference screen from XML, then gives its backup entry a click listener built
 * with this activity.
 */
package net.bradelor.reminder;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import net.bradelor.R;

public class AppSettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.todo_pref_general);

        // Must run after addPreferencesFromResource; if the key is missing, findPreference returns
        // null and the next line throws.
        Preference backupBtn = findPreference("bk_all_task");

        backupBtn.setOnPreferenceClickListener(new BackupSettingListener(this));
    }
}
