/*
 * Confirms the round dialog: a selection of zero is rejected with a centred toast and the dialog
 * stays open; otherwise the choice becomes roundCount, is saved and the dialog closes.
 */
package net.bradelor.timer;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import net.bradelor.R;

class RoundOkListener implements View.OnClickListener {
	final TimerAct activity;
	RoundOkListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
        // selectedRound is seeded from roundCount and updated when a drag ends.
        if (activity.selectedRound == 0) {
            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.morethan1), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            activity.roundCount = activity.selectedRound;
            // Saving before dismissing also redraws the labels and total.
            activity.saveSettings();
            activity.roundDialog.dismiss();
        }
    }
}
