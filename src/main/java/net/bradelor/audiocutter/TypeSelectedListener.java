/*
 * On each spinner selection, refreshes the dialog's filename only if the user has not edited it;
 * updateFilename reads the spinner itself, so the position argument is unused.
 */
package net.bradelor.audiocutter;

import android.view.View;
import android.widget.AdapterView;

class TypeSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final FileSaveDialog dialog;

	TypeSelectedListener(FileSaveDialog FileSaveDialog) {
		this.dialog = FileSaveDialog;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, 
									int position, long id) {
		dialog.updateFilename(true);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {}
	
};
