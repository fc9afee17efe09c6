/*
 * Click handler for the details screen's mode tab that opens the mode list and closes the details
 * screen.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

/*****************************************************************************
 * Switches from the details screen to the mode list screen.
 *****************************************************************************/

@SuppressWarnings("deprecation")
class DetailsToModeListClickListener implements android.view.View.OnClickListener {

    final BT_Details activity;

    DetailsToModeListClickListener(BT_Details detailActivity) {
        activity = detailActivity;
    }

    /**
     * Finishing the details screen keeps it off the back stack, and overridePendingTransition(0,
     * 0) switches screens without animation.
     */
    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(activity, BT_Mode_Setting_List.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

}
