/*
 * Button listener that starts or stops pitch detection through TunerAct.toggleDetection.
 */
package net.bradelor.tuner;

import android.view.View;

class StartStopListener implements View.OnClickListener {

	final TunerAct activity;

	StartStopListener(TunerAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.toggleDetection();
	}
}
