/*
 * Click listener that opens the main activity's attribution dialog from whatever view it is
 * attached to.
 */
package net.bradelor;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    
    final BuddyMainActScroll activity;
    
    ButtonClickListener(BuddyMainActScroll act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
            activity.showAttributionDialog();
    }

}
