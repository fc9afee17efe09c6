/*
 * On each click, saves the checked state of the shared sound toggle under the preference key "On".
 */
package net.bradelor.pulse;

import android.content.SharedPreferences;
import android.view.View;

class FlashSwitchListener implements View.OnClickListener {
    final HeartrateAct activity;

    FlashSwitchListener(HeartrateAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (HeartrateAct.soundToggle.isChecked()) {
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean("On", true);
            // commit writes the value at once and blocks until it is stored, so the value is saved
            // before onClick returns.
            editor.commit();
        } else {
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean("On", false);
            editor.commit();
        }
    }
}
