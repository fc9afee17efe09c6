/*
 * Click listener that closes the one dialog handed to its constructor and leaves the activity
 * running.
 */
package net.bradelor.speed;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

   final SpeedAct activity;
   private final Dialog dialog;

   DialogDismissListener(final SpeedAct activity, final Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(final View v) {
      dialog.dismiss();
   }

}
