/*
 * Click handler for the mode list's details tab that opens the details screen and closes the mode
 * list.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

/*****************************************************************************
 * Switches from the mode list screen to the details screen.
 *****************************************************************************/

@SuppressWarnings("deprecation")
class ModeListToDetailsClickListener implements android.view.View.OnClickListener {

    final BT_Mode_Setting_List activity;

    ModeListToDetailsClickListener(BT_Mode_Setting_List ModeSettingListActivity) {
        activity = ModeSettingListActivity;
    }

    /**
     * The mode list is finished so it leaves the back stack, and overridePendingTransition(0, 0)
     * makes the switch happen without animation.
     */
    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(activity, BT_Details.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
