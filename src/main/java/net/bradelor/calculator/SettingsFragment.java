/*
 * Preference screen that loads its entries from the calc_settings XML resource when it is created.
 */
package net.bradelor.calculator;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import net.bradelor.R;

public class SettingsFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.calc_settings);
	}
}
