/*
 * Click handler for the details screen's charge tab that opens the charge screen and closes the
 * details screen.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

/*****************************************************************************
 * Switches from the details screen to the charge screen.
 *****************************************************************************/

@SuppressWarnings("deprecation")
class DetailsToChargeClickListener implements android.view.View.OnClickListener {

    final BT_Details activity;

    DetailsToChargeClickListener(BT_Details detailsActivity) {
        activity = detailsActivity;
    }

    /**
     * finish removes the details screen, so back does not return to it.
     * overridePendingTransition(0, 0) then drops the transition animation.
     */
    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(activity, BT_Charge.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
