/*
 * Toggles the mobile-data choice: each click flips isMobileDataOn, stores it through setLowAlert
 * and swaps the button image. ApplyModeClickListener reads getLowAlert to switch mobile data, on
 * smaller screens only.
 */
package net.bradelor.battery;

import android.view.View;

import net.bradelor.R;

class SecondOptionToggleListener implements View.OnClickListener {

    final BT_Advance_Customized_Mode activity;

    SecondOptionToggleListener(BT_Advance_Customized_Mode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isMobileDataOn) {
            activity.mobileDataButton.setBackgroundResource(R.drawable.off_btn);
            activity.settings.setLowAlert(false);
            activity.isMobileDataOn = false;
        } else {
            activity.isMobileDataOn = true;
            activity.settings.setLowAlert(true);
            activity.mobileDataButton.setBackgroundResource(R.drawable.on_btn);
        }

    }
}
