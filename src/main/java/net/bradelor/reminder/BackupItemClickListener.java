package net.bradelor.reminder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class BackupItemClickListener implements AdapterView.OnItemClickListener {
	final BackupTasks tasks;

	BackupItemClickListener(BackupTasks backupTasks) {
		tasks = backupTasks;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// Positions follow the row order of the backup menu. Any position past 2 is ignored.
		switch(arg2) {
			case 0:
				if (tasks.createBackupFile())
					Toast.makeText(tasks, "Created CheckList Folder", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// The backup is created first so that emailBackup runs after it, and only once it
				// is written.
				if (tasks.createBackupFile())
					tasks.emailBackup();
				break;
			case 2:
				tasks.restoreBackupFile();
				break;               
        }
	}
}
