/*
 * Dialog button listener that keeps the main activity but changes no state when clicked.
 */
package net.bradelor;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    
    final BuddyMainActScroll activity;
    
    DismissDialogListener(BuddyMainActScroll act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
