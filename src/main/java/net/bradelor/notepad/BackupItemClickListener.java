/*
 * Maps a tap on a BackupNotes list position to that activity's backup, mail or restore work; any
 * position other than 0, 1 and 2 does nothing.
 */
package net.bradelor.notepad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * The rows of BackupNotes' list: 0 backup to storage, 1 backup and mail it, 2 restore.
 */
class BackupItemClickListener implements AdapterView.OnItemClickListener {
	final BackupNotes activity;

	BackupItemClickListener(BackupNotes activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
			case 0:
				activity.backupToSdCard();
				Toast.makeText(activity, "Created SmartNotes Folder", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// A fresh backup is written first and sendBackupByMail runs after it; keep the two
				// calls in this order.
				activity.backupToSdCard();
				activity.sendBackupByMail();
				break;
			case 2:
				activity.restoreFromSdCard();
				break;
		}
	}
}
