/*
 * Opens the system location-source settings screen on click so GPS can be switched on; the
 * activity stays underneath to return to.
 */
package net.bradelor.speed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsListener implements View.OnClickListener {
   final SpeedAct activity;
   
   LocationSettingsListener(SpeedAct activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
   }

}
