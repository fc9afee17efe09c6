package net.bradelor.unitconverter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Launcher step that hands off to a converter screen and finishes, so it never stays in the back
 * stack. mode is the "pref_converter_mode" setting that the mode dialogs and the setup screen
 * write: 0 is wheel mode, 1 is list mode.
 */
public class UnitConverterAct extends Activity {

    private static final String TAG = UnitConverterAct.class.getSimpleName();

    private int mode = 0;

    /*
     * (非 Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = null;
        mode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_converter_mode", "0"));
        switch (mode) {
        case 1:
            intent = new Intent(this, UnitConverterActListMode.class);
            break;
        case 0:
            intent = new Intent(this, UnitConverterActWheelMode.class);
            break;
        }
        startActivity(intent);
        finish();
    }

    /*
     * (非 Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");
    }

    /*
     * (非 Javadoc)
     * 
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop()");
    }
}
