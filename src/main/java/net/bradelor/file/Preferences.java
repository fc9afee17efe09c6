/*
 * Settings screen that registers its change listener in onCreate and removes it in onDestroy, so
 * it reacts only while the activity exists. Every changed key sets FileMain's resume flags, and
 * view_mode also sets viewModeChanged.
 */
package net.bradelor.file;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import net.bradelor.R;

/**
 * The file manager's settings. A change makes FileMain apply them when it resumes: sort order,
 * folders first, hidden files and thumbnails list the folder again, view mode switches the view.
 */
public class Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.file_preferences);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the shared preferences from calling back into
        // a destroyed activity.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The key is not checked here, so any setting, even one with no effect on the listing,
        // sets both flags.
        FileMain.resumeRefresh = true;
        FileMain.reloadOnResume = true;
        if ("view_mode".equals(key)) {
            FileMain.viewModeChanged = true;
        }
    }
}
