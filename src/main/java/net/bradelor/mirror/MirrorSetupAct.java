/*
 * Shows the preferences defined in the mirror_setup XML resource in fullscreen; MirrorAct opens it
 * from its setup menu item.
 */
package net.bradelor.mirror;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

import net.bradelor.R;

public class MirrorSetupAct extends PreferenceActivity {
    /**
     * addPreferencesFromResource is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.mirror_setup);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
