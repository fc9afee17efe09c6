/*
 * Applies a mode dialog choice: a different item index becomes the mode, state drops to 0, the
 * graph resets, and display and mode are refreshed.
 */
package net.bradelor.magdetector;

import android.content.DialogInterface;

class ModeDialogListener implements DialogInterface.OnClickListener {
	final MagDetectorAct activity;
	
	ModeDialogListener(MagDetectorAct act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		if (activity.mode != item) {
			// If mode is changed
			activity.mode = item;
			
			activity.state = 0;
			
			activity.graph.reset();
			activity.updateDisplay(activity.displayValue);
			activity.applyMode();
		}
		
	}
}
