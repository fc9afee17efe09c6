/*
 * Shows the converter settings screen from the converter_setup preference resource;
 * PreferenceActivity saves each edited value to the default shared preferences, which the
 * converter screens read.
 */
package net.bradelor.unitconverter;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.bradelor.R;

public class UnitConverterSetupAct extends PreferenceActivity {

    /*
     * (非 Javadoc)
     * 
     * @see android.preference.PreferenceActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.converter_setup);
    }

}
