package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

/*****************************************************************************
 * Opens the super power saving mode screen from the mode list.
 *****************************************************************************/

@SuppressWarnings("deprecation")
class ModeListToSuperPowerClickListener implements android.view.View.OnClickListener {

    final BT_Mode_Setting_List activity;

    /**
     * Handling the super_power_saving_mode XML tag
     * item click event and start the new Activity for a result,
     * passing the mode name in the Mode extra
     */

    ModeListToSuperPowerClickListener(BT_Mode_Setting_List ModeSettingListActivity) {
        activity = ModeSettingListActivity;

    }

    @Override
    public void onClick(final View view) {
        Intent BT_Super_Power_Saving_Mode_acctivity = new Intent(activity, BT_Super_Power_Saving_Mode.class);
        // This value must match, ignoring case, the name tested in
        // BT_Mode_Setting_List.onActivityResult. All mode screens use request code 0, so only this
        // extra tells them apart.
        BT_Super_Power_Saving_Mode_acctivity.putExtra("Mode", "Super_Power_Saving_Mode");
        activity.startActivityForResult(BT_Super_Power_Saving_Mode_acctivity, 0);
    }
}
