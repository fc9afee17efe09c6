/*
 * Shows the settings screen through a SettingsFragment and reacts to preference changes.
 * Orientation, fullscreen and theme changes recreate the activity, and "Rounding" changes the
 * calculator evaluator's precision.
 */
package net.bradelor.calculator;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class SettingsActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Display the fragment as the main content.
	    getFragmentManager().beginTransaction()
	            .replace(android.R.id.content, new SettingsFragment())
	            .commit();
	    
		// Registered on the default preferences, so a change to any key arrives in
		// onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

	}
	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
	
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);


			// Recreating rebuilds the activity so these display settings take effect.
			if (key.equals("Orientation") || key.equals("Fullscreen") || key.equals("Theme")){
				recreate();


			}
			if (key.equals("Rounding")) {
				// "10" is used when nothing is stored; format only rounds for values "8" to "14".
				CalculatorFragment.evaluator.setPrecision(prefs.getString("Rounding", "10"));
			}

	    }
}
