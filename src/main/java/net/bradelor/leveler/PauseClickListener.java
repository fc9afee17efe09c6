/*
 * Toggles live updates: pausing unregisters the sensor listener so the level holds its last
 * reading, and playing registers it again.
 */
package net.bradelor.leveler;

import android.view.View;

/**
 * Click Listener for pause button
 */
class PauseClickListener implements View.OnClickListener {

	final LevelerAct activity;

	PauseClickListener(final LevelerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.paused) {
			activity.registerSensors();
			// The label names the action the next tap will perform.
			activity.pauseButton.setText("Pause");
			activity.paused = false;
		} else {
			activity.unregisterSensors();
			activity.pauseButton.setText("Play");
			activity.paused = true;
		}
	}

	
}
