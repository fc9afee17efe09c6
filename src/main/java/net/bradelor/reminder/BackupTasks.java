/*
 * Copies the app's database file "SmartCheckList" to a fixed file on external storage, copies it
 * back, and can attach that copy to a mail intent. onCreate builds a three-entry list and gives
 * its clicks, with this activity, to a BackupItemClickListener. After a copy, a cancelable
 * progress dialog goes with the activity to a BackupDelayRunnable on a new thread, while the copy
 * itself runs on the calling thread. dbHelper is created in onCreate and closed by each copy
 * method, so those methods need onCreate to have run first.
 */
package net.bradelor.reminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bradelor.R;

public class BackupTasks extends Activity {

	/**
	 * Both copy methods close this after copying; it is null until onCreate runs.
	 */
	ListDatabaseHelper dbHelper;
	private ListView listView;
	private ArrayAdapter adapter;
	/** Set once the mail chooser is open, so the backup's delay leaves it on top. */
	volatile boolean mailing = false;

	/**
	 * Blocks the calling thread for one second before building the intent, and does not check that
	 * the attached file exists.
	 */
	public void emailBackup() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Intent email = new Intent(Intent.ACTION_SEND);
		// Although the child path starts with a slash, File resolves it under the storage root, so
		// this is the same file that createBackupFile writes.
		File file = new File(Environment.getExternalStorageDirectory(), "/CheckList/" + "SmartTasksData.db");
		Uri uri = Uri.fromFile(file);
		email.setType("message/rfc822");
		email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "reciepient mail address" });
		email.putExtra(Intent.EXTRA_SUBJECT, "File Backup");
		email.putExtra(Intent.EXTRA_STREAM, uri);
		email.putExtra(Intent.EXTRA_TEXT, "Body");
		try {
			startActivity(Intent.createChooser(email, "Send mail..."));
			// Set only after the chooser starts; if no activity can handle the intent, this stays
			// false and a toast is shown instead.
			mailing = true;
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(BackupTasks.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns whether the backup was written; a failure has already been shown.
	 */
	@SuppressLint("SdCardPath")
	public boolean createBackupFile() {
		try {
			File appDir = new File(Environment.getExternalStorageDirectory() + "/CheckList/");

			if (!appDir.exists()) {
				// The result of mkdirs is ignored; if the folder is still missing,
				// FileOutputStream throws FileNotFoundException, which is caught below and returns
				// false.
				appDir.mkdirs();
			}

			File file = new File(Environment.getExternalStorageDirectory().toString() + "/CheckList/"
					+ "SmartTasksData.db");
			String filePath = getDatabasePath("SmartCheckList").getPath();

			InputStream myInput = new FileInputStream(filePath);

			// Opening the output truncates any earlier backup at this path.
			OutputStream myOutput = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int length;

			// read returns -1 at the end of the stream; for a 2500-byte database the loop writes
			// 1024, 1024 and then 452 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
			myOutput.close();
			myInput.close();
			// The dialog appears only after the copy has finished.
			showBackupProgress();
			dbHelper.close();
			return true;

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			Toast.makeText(BackupTasks.this, "Backup failed", Toast.LENGTH_SHORT).show();
		} catch (IOException ex) {
			ex.printStackTrace();
			Toast.makeText(BackupTasks.this, "Backup failed", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	@SuppressLint("SdCardPath")
	public void restoreBackupFile() {
		try {
			File newDb = getDatabasePath("SmartCheckList");
			File backupFile = new File(Environment.getExternalStorageDirectory().toString() + "/CheckList/"
					+ "SmartTasksData.db");

			// Without a backup file, the live database is left as it is.
			if (backupFile.exists()) {
				InputStream myInput = new FileInputStream(backupFile);

				// The dialog is shown once the backup is open, before the live database is
				// overwritten.
				showRestoreProgress();

				// Truncates the live database file and rewrites it with the backup's bytes.
				OutputStream myOutput = new FileOutputStream(newDb);
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
				myOutput.close();
				myInput.close();
				dbHelper.close();

			} else {
				Toast.makeText(
						BackupTasks.this,
						"No backup file exist at " + Environment.getExternalStorageDirectory() + "/CheckList/"
								+ "SmartTasksData", Toast.LENGTH_SHORT).show();
			}

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void showRestoreProgress() {
		// The third argument makes the dialog indeterminate; the dialog and the activity go to the
		// runnable's thread.
		ProgressDialog restoreBackupProgDlg = ProgressDialog.show(this, "Please wait ...", "Restoring Backup ...", true);
		restoreBackupProgDlg.setCancelable(true);
		Thread backupProgress = new Thread(new BackupDelayRunnable(this, restoreBackupProgDlg));
		backupProgress.start();
	}

	public void showBackupProgress() {
		ProgressDialog createBackupProgDlg = ProgressDialog.show(this, "Please wait ...", "Creating Backup ...", true);
		createBackupProgDlg.setCancelable(true);
		Thread backupProgress = new Thread(new BackupDelayRunnable(this, createBackupProgDlg));
		backupProgress.start();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // A fully transparent colour, so the overlaid action bar shows the content beneath it.
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setContentView(R.layout.todo_settings_list);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        dbHelper = new ListDatabaseHelper(getApplicationContext());
        listView = (ListView) findViewById(R.id.mainListView);
        // This order fixes the positions 0, 1 and 2 that item clicks report.
        String[] elements = { "Backup to Drive", "Backup to Mailbox", "Restore Backup" };
        List<String> elementsList = new ArrayList<String>();
        elementsList.addAll(Arrays.asList(elements));
        adapter = new ArrayAdapter<String>(this, R.layout.todo_row, elementsList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BackupItemClickListener(this));
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The Up button is consumed without any action, so the activity stays open.
		case android.R.id.home:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
