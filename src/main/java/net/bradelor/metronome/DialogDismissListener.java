/*
 * Click listener that dismisses the dialog handed to its constructor, so any view it is set on
 * closes that dialog.
 */
package net.bradelor.metronome;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

 class DialogDismissListener implements OnClickListener {

	MetronomeAct activity;
	private final Dialog dialog;
	
	public DialogDismissListener(MetronomeAct mainAct,Dialog d) {
		activity = mainAct;
		dialog = d;
	}
	
	public void onClick(View v) {
		dialog.dismiss();	
	}
}
