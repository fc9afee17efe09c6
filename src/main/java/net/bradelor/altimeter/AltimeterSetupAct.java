/*
 * Settings screen built from a preference XML resource; AltimeterAct reads the stored values in
 * loadPreferences each time it resumes.
 */
package net.bradelor.altimeter;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.bradelor.R;

public class AltimeterSetupAct extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.altimeter_setup);
    }
}
