package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

/*****************************************************************************
 * Opens the sleep mode screen from the mode list.
 *****************************************************************************/

@SuppressWarnings("deprecation")
class ModeListToSleepClickListener implements android.view.View.OnClickListener {

    final BT_Mode_Setting_List activity;


    ModeListToSleepClickListener(BT_Mode_Setting_List ModeSettingListActivity) {
        activity = ModeSettingListActivity;
    }

    /**
     * Handling the sleep_mode XML tag
     * item click event and start the new Activity for a result,
     * passing the mode name in the Mode extra
     */

    @Override
    public void onClick(final View view) {
        Intent BT_Sleep_Mode_activity = new Intent(activity, BT_Sleep_Mode.class);
        // This value must match, ignoring case, the name tested in onActivityResult. Request code
        // 0 is shared by all mode screens, so only this extra identifies the sleep mode.
        BT_Sleep_Mode_activity.putExtra("Mode", "Sleep_Mode");
        activity.startActivityForResult(BT_Sleep_Mode_activity, 0);
    }
}
