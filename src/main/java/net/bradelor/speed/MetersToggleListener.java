package net.bradelor.speed;

import android.content.SharedPreferences;
import android.view.View;

/**
 * A long click toggles whether trip, average and max speed are recorded, and stores the choice.
 */
class MetersToggleListener implements View.OnLongClickListener {
   final SpeedAct activity;
   
   MetersToggleListener(SpeedAct activity) {
      this.activity = activity;
   }

   @Override
   public boolean onLongClick(View v) {
      
      // Perform action on clicks
      if (activity.speedoo.updateMeters == true) { // if it was STARTED and this click down toggles it to STOPPED 
         activity.speedoo.updateMeters = false;
      } else {                // if it was STOPPED and this click STARTS it
         activity.speedoo.updateMeters = true;
      }
      
      
    // store this setting to shared preferences
       SharedPreferences.Editor editor = activity.prefs.edit();
       editor.putBoolean("updateMeters", activity.speedoo.updateMeters); // value to store
       editor.commit(); // Very important! Commit to apply these changes back to the prefs!

       activity.applyColorScheme(activity.speedoo.updateMeters);

       
      // Returning false leaves the long click unconsumed, so a regular click can still follow.
      return false;
   }

}
