/*
 * Click handler for the mode list's battery tab that opens the battery screen and closes the mode
 * list.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

/*****************************************************************************
 * Switches from the mode list screen to the battery screen.
 *****************************************************************************/

@SuppressWarnings("deprecation")
class ModeListToBattActClickListener implements android.view.View.OnClickListener {

    final BT_Mode_Setting_List activity;
    ModeListToBattActClickListener(BT_Mode_Setting_List modeSettingActivity) {
        activity = modeSettingActivity;
    }

    /**
     * The mode list is finished so back does not return to it, and overridePendingTransition(0, 0)
     * removes the switch animation.
     */
    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(activity, BattAct.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
