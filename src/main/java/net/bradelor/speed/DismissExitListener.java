/*
 * Closes the activity's GPS dialog and then finishes the activity.
 */
package net.bradelor.speed;

import android.view.View;

class DismissExitListener implements View.OnClickListener {
   final SpeedAct activity;
   
   DismissExitListener(SpeedAct activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      
      // The dialog is dismissed first so that its window does not outlive the finished activity.
      activity.gpsDialog.dismiss();
      activity.finish();  // this finishes the activity
   }

}
