/*
 * Closes the customised-mode screen without applying anything, returning RESULT_OK with
 * launch-intent flags set to 0 so the caller can tell it from ApplyModeClickListener's 1.
 */
package net.bradelor.battery;

import android.app.Activity;
import android.view.View;

class CloseModeClickListener implements View.OnClickListener {
  final BT_Advance_Customized_Mode activity;


  CloseModeClickListener(BT_Advance_Customized_Mode activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.launchIntent.setFlags(0);
    activity.setResult(Activity.RESULT_OK, activity.launchIntent);
    activity.adView = new com.google.android.gms.ads.AdView(activity);
    activity.finish();
  }
}
