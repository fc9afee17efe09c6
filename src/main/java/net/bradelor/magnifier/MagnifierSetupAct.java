/*
 * Full-screen settings screen loaded from the magnifier_setup XML; it edits the default
 * SharedPreferences that MagnifierAct reads when it resumes.
 */
package net.bradelor.magnifier;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

import net.bradelor.R;

public class MagnifierSetupAct extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.magnifier_setup);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
