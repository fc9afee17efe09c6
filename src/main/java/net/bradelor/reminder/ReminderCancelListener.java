/*
 * Negative-button handler for the reminder dialog; pressing it schedules nothing, and the dialog
 * closes as alert buttons do by default.
 */
package net.bradelor.reminder;

import android.content.DialogInterface;

class ReminderCancelListener implements DialogInterface.OnClickListener {
	final ReminderDialog dialog;

	ReminderCancelListener(ReminderDialog dialog) {
		this.dialog = dialog;
	}
	@Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
