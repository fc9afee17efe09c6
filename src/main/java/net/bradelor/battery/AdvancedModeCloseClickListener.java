/*
 * Closes the advanced customized mode screen when the attached view is clicked, returning to
 * whatever activity lies beneath it.
 */
package net.bradelor.battery;

import android.view.View;

class AdvancedModeCloseClickListener implements View.OnClickListener {
    final BT_Advance_Customized_Mode advancedModeScreen;

    AdvancedModeCloseClickListener(BT_Advance_Customized_Mode advancedModeScreen) {
        this.advancedModeScreen = advancedModeScreen;
    }

    @Override
    public void onClick(View view) {
        this.advancedModeScreen.finish();
    }
}
