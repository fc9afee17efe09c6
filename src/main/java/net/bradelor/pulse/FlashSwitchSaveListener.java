/*
 * Stores the shared sound toggle's checked state as true or false under the preference key "On" on
 * each click. It uses a synchronous commit, and it does the same as FlashSwitchListener.
 */
package net.bradelor.pulse;

import android.content.SharedPreferences;
import android.view.View;

class FlashSwitchSaveListener implements View.OnClickListener {
    final HeartrateAct activity;

    FlashSwitchSaveListener(HeartrateAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (HeartrateAct.soundToggle.isChecked()) {
            SharedPreferences.Editor editor1 = activity.preferences.edit();
            editor1.putBoolean("On", true);
            editor1.commit();
        } else {
            SharedPreferences.Editor editor1 = activity.preferences.edit();
            editor1.putBoolean("On", false);
            editor1.commit();
        }
    }
}
