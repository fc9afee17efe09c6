/*
 * Click listener that closes the dialog it was given; TunerAct.showHelp uses it for the help
 * dialog's button.
 */
package net.bradelor.tuner;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener{
	final TunerAct activity;
	private final Dialog dialog;

	DismissListener(TunerAct act,Dialog dialog){
		activity = act;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	
}
