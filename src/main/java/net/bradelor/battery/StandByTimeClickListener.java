/*
 * Opens the BT_Stand_By_Time screen for a result with request code 0, passing a "Stand_by_time"
 * extra; the result returns to the activity's onActivityResult.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

class StandByTimeClickListener implements View.OnClickListener {
  final BT_Advance_Customized_Mode activity;

  StandByTimeClickListener(BT_Advance_Customized_Mode activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent launchStandByTimePreferences = new Intent(activity, BT_Stand_By_Time.class);
    launchStandByTimePreferences.putExtra("Stand_by_time", "Stand_by_time");
    activity.startActivityForResult(launchStandByTimePreferences, 0);
  }
}
