/*
 * Settings screen built from the metronome_setup XML resource. PreferenceActivity saves its values
 * to the default SharedPreferences, the same store MetronomeAct reads in loadPreferences.
 */
package net.bradelor.metronome;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.bradelor.R;

public class MetronomeSetupAct extends PreferenceActivity {
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 addPreferencesFromResource(R.xml.metronome_setup);	    
		}
	
}
