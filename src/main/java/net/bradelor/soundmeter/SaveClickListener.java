/*
 * Saves the current calibration under the key "calibr" using a synchronous commit, then slides the
 * panel closed; onCreate reads the same key back.
 */
package net.bradelor.soundmeter;

import android.content.SharedPreferences;
import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final SoundAct activity;
    final SharedPreferences prefs;

    SaveClickListener(SoundAct a, SharedPreferences p) {this.activity = a; this.prefs = p;}
  
    @Override
    public void onClick(View view) {
        prefs.edit().putInt("calibr", activity.calibration).commit();
        activity.toggleCalibration();
      }
}
