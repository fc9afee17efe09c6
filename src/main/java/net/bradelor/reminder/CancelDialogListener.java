/*
 * Dialog button handler whose click does nothing, so its button only closes the dialog, as alert
 * buttons do by default.
 */
package net.bradelor.reminder;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ToDoMainAct activity;

	CancelDialogListener(ToDoMainAct todoMainActivity) {
		this.activity = todoMainActivity;
	}
	@Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
