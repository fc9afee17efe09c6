/*
 * Closes the super power saving screen without changing settings: the result is RESULT_OK with
 * intent flags 0, which differs from the apply listener's 1 only in the flags.
 */
package net.bradelor.battery;

import android.view.View;

class SuperPowerSavingCancelClickListener implements View.OnClickListener {
    final BT_Super_Power_Saving_Mode superPowerSavingScreen;

    SuperPowerSavingCancelClickListener(BT_Super_Power_Saving_Mode superPowerSavingScreen) {
        this.superPowerSavingScreen = superPowerSavingScreen;
    }

    @Override
    public void onClick(View view) {
        this.superPowerSavingScreen.intent.setFlags(0);
        this.superPowerSavingScreen.setResult(-1, this.superPowerSavingScreen.intent);
        this.superPowerSavingScreen.finish();
    }
}
