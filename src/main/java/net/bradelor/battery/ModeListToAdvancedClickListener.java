/*
 * Click handler on the mode list's advanced row that opens the advanced customized mode screen for
 * a result.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

/*****************************************************************************
 * Opens the advanced customized mode screen from the mode list.
 *****************************************************************************/

@SuppressWarnings("deprecation")
class ModeListToAdvancedClickListener implements android.view.View.OnClickListener {

    final BT_Mode_Setting_List activity;

    ModeListToAdvancedClickListener(BT_Mode_Setting_List ModeSettingListActivity) {
        activity = ModeSettingListActivity;
    }

    @Override
    public void onClick(final View view) {
        // The list stays open beneath. Request code 0 is never checked by
        // BT_Mode_Setting_List.onActivityResult, which only looks at the returned Mode string and
        // flags.
        Intent BT_Advance_Customized_Mode_activity = new Intent(activity, BT_Advance_Customized_Mode.class);
        BT_Advance_Customized_Mode_activity.putExtra("Mode", "Advance_Customized_Mode");
        activity.startActivityForResult(BT_Advance_Customized_Mode_activity, 0);
    }
}
