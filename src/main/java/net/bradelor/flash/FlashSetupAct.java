/*
 * Shows the flash preference screen built from flash_setup; FlashAct reads the stored values
 * through loadPreferences when it resumes.
 */
package net.bradelor.flash;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

import net.bradelor.R;

public class FlashSetupAct extends PreferenceActivity {

    private static final String TAG = FlashSetupAct.class.getSimpleName();

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "Flash Setup");
        addPreferencesFromResource(R.xml.flash_setup);
    }
}
