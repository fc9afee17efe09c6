/*
 * Handles the permission prompt buttons: positive requests the whole requiredPermissions set,
 * negative finishes the activity, and any other button does nothing.
 */
package net.bradelor;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

class PermissionDialogListener implements DialogInterface.OnClickListener {
    
    final BuddyMainActScroll activity;
    
    PermissionDialogListener(BuddyMainActScroll act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
        case DialogInterface.BUTTON_POSITIVE:
            // The checks short-circuit; only when all seven pass is nothing requested, and one
            // missing permission makes the request cover the full set again.
            if (activity.hasFineLocationPermission() && activity.hasCameraPermission() && activity.hasRecordAudioPermission() 
            		&& activity.hasPhoneStatePermission() && activity.hasReadStoragePermission() 
            		&& activity.hasCoarseLocationPermission() && activity.hasWriteStoragePermission()) {
            	//nothing to do
            } else {
            	ActivityCompat.requestPermissions(activity, BuddyMainActScroll.requiredPermissions, 1337);
            	Log.i("Main", " MARSHMALLOW PERMISSIONS STARTED");
            }
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            activity.finish();
            break;
        }
    }

}
