/*
 * Shows the vibrometer preference screen inflated from an XML resource; VibrometerAct opens it
 * from its menu and rereads preferences when it resumes.
 */
package net.bradelor.vibrometer;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.bradelor.R;

public class VibrometerSetupAct extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceSatate){
        super.onCreate(savedInstanceSatate);
        addPreferencesFromResource(R.xml.vibrometer_setup);
    }
}
