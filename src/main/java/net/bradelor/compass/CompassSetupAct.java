package net.bradelor.compass;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.TextView;

import net.bradelor.R;

/**
 * Shows the compass settings screen defined by compass_setup; CompassAct reads the true-north and
 * mode values on its next resume. It also recolours the platform action bar title white and sets a
 * bundled bold font.
 */
public class CompassSetupAct extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.compass_setup);
		// Finds the framework's action bar title view by resource name, since the app has no id of
		// its own for it.
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
		TextView actionBarTitle = (TextView) findViewById(titleId);
		actionBarTitle.setTextColor(Color.parseColor("#ffffff"));
		Typeface tp = Typeface.createFromAsset(getAssets(), "LeP.ttf");
		actionBarTitle.setTypeface(tp, Typeface.BOLD);
	}

}
