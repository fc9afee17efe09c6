/*
 * Toggles the airplane-mode choice: each click flips isFlightModeOn, stores it through
 * setChargeAlert and swaps the button between on_btn and off_btn. ApplyModeClickListener later
 * reads getChargeAlert to switch airplane mode.
 */
package net.bradelor.battery;

import android.view.View;

import net.bradelor.R;

class PowerSaveToggleListener implements View.OnClickListener {
    final BT_Advance_Customized_Mode activity;

    PowerSaveToggleListener(BT_Advance_Customized_Mode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isFlightModeOn) {
            activity.flightModeButton.setBackgroundResource(R.drawable.off_btn);
            activity.settings.setChargeAlert(false);
            activity.isFlightModeOn = false;
        } else {
            activity.isFlightModeOn = true;
            activity.settings.setChargeAlert(true);
            activity.flightModeButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
