/*
 * Shows the map settings screen by loading the preference entries from the map_pref XML resource
 * after the standard activity setup.
 */
package net.bradelor.map;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.bradelor.R;

/**
 * 地図の設定画面
 */
public class SettingsActivity extends PreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState); 
	    addPreferencesFromResource(R.xml.map_pref);
	  }
}
