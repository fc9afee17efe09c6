/*
 * Preference screen built from R.xml.tuner_setup; TunerAct opens it from its menu and rereads the
 * settings on resume.
 */
package net.bradelor.tuner;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.bradelor.R;

public class TunerSetupAct extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.tuner_setup);

	}
}
