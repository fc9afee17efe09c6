/*
 * Shows the settings screen from the abacus_setup XML; AbacusAct rereads the stored values when it
 * resumes.
 */
package net.bradelor.abacus;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.bradelor.R;

public class AbacusSetupAct extends PreferenceActivity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.abacus_setup);
	}
}
