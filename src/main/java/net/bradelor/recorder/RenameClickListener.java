/*
 * Applies the name typed in the rename dialog. It appends the original extension and scans the
 * fragment's list for another recording with the same name, ignoring case. With no clash it
 * renames the file on disk, updates the record and refreshes the list; with a clash it shows the
 * name-taken warning. If the original file no longer exists, the list is cleared and reloaded from
 * disk by a new loader.
 */
package net.bradelor.recorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.Iterator;

import net.bradelor.R;

class RenameClickListener implements DialogInterface.OnClickListener{
	final RecordListFragment fragment;
	final EditText nameField;
	final String suffix,originalName;
	final int position;
	final  RecordingInfo recording;
	


	RenameClickListener(RecordListFragment activity, EditText nameField, String suffix, String originalName, int position, RecordingInfo recording) {
	 	fragment = activity;
		this.nameField=nameField;
		this.suffix=suffix;
		this.originalName=originalName;
		this.position=position;
		this.recording=recording;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String fileNameRename = nameField.getText().toString() + this.suffix;

		File before = new File(
				BaseRecorder.RECORDING_DIR + this.originalName);
		if (before.exists()) {
			File after = new File(BaseRecorder.RECORDING_DIR
					+ fileNameRename);
			boolean contain = false;
			String cmpName = fileNameRename.toLowerCase();
			Iterator records = fragment.records.iterator();
			String ownerName;
			while (records.hasNext()) {
				RecordingInfo obj = (RecordingInfo) records.next();
				ownerName = obj.getFilePath().toLowerCase();
				if (cmpName.equals(ownerName)) {
					// A match on the recording's own old name is no clash, so a case-only change
					// such as a.3gp to A.3gp goes ahead.
					if (!originalName.toLowerCase().equals(ownerName)) {
						contain = true;
						break;
					}
				}
			}
			if (!contain) {
				before.renameTo(after);
				recording.setFilePath(fileNameRename);
				fragment.adapter.notifyDataSetChanged();
			} else {
				AlertDialog existsDialog = fragment
						.buildFileExistsDialog(this.position);
				existsDialog.show();
			}
		} else {
			// The list no longer matches the disk, so it is emptied and rebuilt by a fresh loader.
			fragment.records.clear();
			Toast.makeText(fragment.activity.getApplicationContext(),
					R.string.file_exists, Toast.LENGTH_SHORT).show();
			fragment.audioLoader = new RecordingsLoader(fragment);
			fragment.audioLoader.execute();
		}
	}
}
