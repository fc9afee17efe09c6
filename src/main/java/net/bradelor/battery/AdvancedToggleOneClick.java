/*
 * Click handler for one toggle on the advanced customized mode screen. Each click flips the
 * activity's isVibrateOn flag, passes the new state to settings.setSoundEnabled, and swaps
 * vibrateButton's background between the on and off drawables.
 */
package net.bradelor.battery;

import android.view.View;

import net.bradelor.R;

class AdvancedToggleOneClick implements View.OnClickListener {
    final BT_Advance_Customized_Mode activity;

    AdvancedToggleOneClick(BT_Advance_Customized_Mode advance_customized_mode) {
        activity = advance_customized_mode;
    }

    public void onClick(View view) {
        if (activity.isVibrateOn) {
            activity.vibrateButton.setBackgroundResource(R.drawable.off_btn);
            activity.settings.setSoundEnabled(false);
            activity.isVibrateOn = false;
            return;
        } else {
            activity.isVibrateOn = true;
            activity.settings.setSoundEnabled(true);
            activity.vibrateButton.setBackgroundResource(R.drawable.on_btn);
            return;
        }
    }
}
