/*
 * Click handler for one toggle on the advanced customized mode screen. Each click flips the
 * activity's isSyncOn flag, passes the new state to settings.setSleepMode, and swaps syncButton's
 * background between the on and off drawables.
 */
package net.bradelor.battery;

import android.view.View;

import net.bradelor.R;

class AdvancedToggleTwoClick implements View.OnClickListener {
    final BT_Advance_Customized_Mode activity;

    AdvancedToggleTwoClick(BT_Advance_Customized_Mode advance_customized_mode) {
        activity = advance_customized_mode;
    }

    public void onClick(View view) {
        if (activity.isSyncOn) {
            activity.syncButton.setBackgroundResource(R.drawable.off_btn);
            activity.settings.setSleepMode(false);
            activity.isSyncOn = false;
            return;
        } else {
            activity.isSyncOn = true;
            activity.settings.setSleepMode(true);
            activity.syncButton.setBackgroundResource(R.drawable.on_btn);
            return;
        }
    }
}
