/*
 * Returns the tapped stand-by time row to the caller with RESULT_OK: the row's zero-based position
 * replaces the result intent's flags, so tapping the third row sends 2.
 */
package net.bradelor.battery;

import android.view.View;
import android.widget.AdapterView;

class StandByTimeItemClickListener implements AdapterView.OnItemClickListener {
    final BT_Stand_By_Time standByTimeScreen;

    StandByTimeItemClickListener(BT_Stand_By_Time standByTimeScreen) {
        this.standByTimeScreen = standByTimeScreen;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.standByTimeScreen.intent.setFlags(position);
        this.standByTimeScreen.setResult(-1, this.standByTimeScreen.intent);
        this.standByTimeScreen.finish();
    }
}
