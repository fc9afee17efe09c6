/*
 * Preference screen built from an XML resource; LevelerAct rereads the default preferences on each
 * resume to apply changes.
 */
package net.bradelor.leveler;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.bradelor.R;

public class LevelerSetupAct extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.leveler_setup);
	}
}
