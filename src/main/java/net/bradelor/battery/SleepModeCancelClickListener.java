/*
 * Closes the sleep mode screen with RESULT_OK and intent flags 0, leaving settings untouched, as
 * opposed to flags 1 from the apply listener.
 */
package net.bradelor.battery;

import android.view.View;

class SleepModeCancelClickListener implements View.OnClickListener {
    final BT_Sleep_Mode sleepModeScreen;

    SleepModeCancelClickListener(BT_Sleep_Mode sleepModeScreen) {
        this.sleepModeScreen = sleepModeScreen;
    }

    @Override
    public void onClick(View view) {
        this.sleepModeScreen.intent.setFlags(0);
        this.sleepModeScreen.setResult(-1, this.sleepModeScreen.intent);
        this.sleepModeScreen.finish();
    }
}
