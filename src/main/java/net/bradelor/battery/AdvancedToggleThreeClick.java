/*
 * Click handler for one toggle on the advanced customized mode screen. Each click flips the
 * activity's isMuteOn flag, passes the new state to settings.setStartOnCharge, and swaps
 * muteButton's background between the on and off drawables.
 */
package net.bradelor.battery;

import android.view.View;

import net.bradelor.R;

class AdvancedToggleThreeClick implements View.OnClickListener {
    final BT_Advance_Customized_Mode activity;

    AdvancedToggleThreeClick(BT_Advance_Customized_Mode advance_customized_mode) {
        activity = advance_customized_mode;
    }

    public void onClick(View view) {
        if (activity.isMuteOn) {
            activity.muteButton.setBackgroundResource(R.drawable.off_btn);
            activity.settings.setStartOnCharge(false);
            activity.isMuteOn = false;
            return;
        } else {
            activity.isMuteOn = true;
            activity.settings.setStartOnCharge(true);
            activity.muteButton.setBackgroundResource(R.drawable.on_btn);
            return;
        }
    }
}
