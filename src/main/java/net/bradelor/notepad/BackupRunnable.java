/*
 * A Runnable that waits three seconds, dismisses the given progress dialog, returns to NotePadAct
 * and then finishes BackupNotes.
 */
package net.bradelor.notepad;

import android.app.ProgressDialog;
import android.content.Intent;

/**
 * Keeps the backup progress up for a while, then goes back to the notes list.
 */
class BackupRunnable implements Runnable {
	final BackupNotes activity;
	private final ProgressDialog progressDialog;

	BackupRunnable(BackupNotes activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		try {
			// An interrupt cuts the wait short, but the dialog is still dismissed and the screen
			// still changes.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		progressDialog.dismiss();
		Intent intent = new Intent(activity, NotePadAct.class);
		// CLEAR_TOP reuses a NotePadAct already in the task and drops the activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
