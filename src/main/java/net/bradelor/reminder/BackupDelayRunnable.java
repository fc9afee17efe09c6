package net.bradelor.reminder;

import android.app.ProgressDialog;
import android.content.Intent;

class BackupDelayRunnable implements Runnable {
	final BackupTasks tasks;

	private final ProgressDialog progressDialog;

	BackupDelayRunnable(BackupTasks backupTasks,
			ProgressDialog progressDialog) {
		tasks = backupTasks;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		try {
			// Waits a fixed 10 seconds regardless of progress. An interrupt only cuts the wait
			// short.
			Thread.sleep(10000);
		} catch (Exception e) {
		}
		progressDialog.dismiss(); 
		// Going back to the lists would close the mail chooser, or the mail app, above this screen.
		if (tasks.mailing) {
			return;
		}
		Intent intent = new Intent(tasks, ToDoMainAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tasks.startActivity(intent);
        tasks.finish();
	}
}
