/*
 * Builds a save dialog whose spinner offers four audio types and whose filename field holds the
 * title plus the chosen type's name until the user edits it. SaveClickListener and
 * CancelClickListener read the fields kept here. Saving fills the Message passed in and sends it
 * to its target.
 */
package net.bradelor.audiocutter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import net.bradelor.R;

/**
 * Dialog around cutter_file_save.xml, with a spinner to select from music,
 * alarm, notification or ringtone, with the filename being auto-set by the
 * spinner.
 */
public class FileSaveDialog extends Dialog {
	
	EditText filenameEdit;
	Spinner typeSpinner;

	/**
	 * Type names in spinner order: 0 music, 1 alarm, 2 notification, 3 ringtone.
	 */
	private ArrayList typeNames;
	private String baseName;
	/**
	 * Type whose name was last written to the field; updateFilename compares against it to tell
	 * whether the user has edited the name.
	 */
	private int selectedType;
	
	Message resultMessage;
	
	private View.OnClickListener saveListener = new SaveClickListener(this);
	
	private View.OnClickListener cancelListener = new CancelClickListener(this);
	
	public FileSaveDialog(Context context, Resources resources, 
							  String title, Message resultMessage) {
		super(context);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cutter_file_save);
		
		typeNames = new ArrayList();
		typeNames.add(resources.getString(R.string.type_music));
		typeNames.add(resources.getString(R.string.type_alarm));
		typeNames.add(resources.getString(R.string.type_notification));
		typeNames.add(resources.getString(R.string.type_ringtone));

		filenameEdit = (EditText) findViewById(R.id.filename);
		baseName = title;

		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, typeNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		typeSpinner = (Spinner) findViewById(R.id.ringtone_type);
		typeSpinner.setAdapter(adapter);
		// Ringtone is preselected, and updateFilename(false) fills the field before the selection
		// listener is attached.
		typeSpinner.setSelection(3);
		selectedType = 3;
		updateFilename(false);
		typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
		
		((Button) findViewById(R.id.save)).setOnClickListener(saveListener);
		((Button) findViewById(R.id.cancel)).setOnClickListener(cancelListener);
		
		this.resultMessage = resultMessage;
	}

	/**
	 * Sets the filename from the base name and the selected type; when
	 * onlyIfNotEdited is set, only if the user has not changed the name.
	 */
	final void updateFilename(boolean onlyIfNotEdited) {
		// With title T and ringtone chosen, the field holds "T " plus the ringtone name. Choosing
		// alarm rewrites it to "T " plus the alarm name only if the text still matches. Otherwise
		// both the text and selectedType stay unchanged.
		if (!onlyIfNotEdited
				|| (baseName + " " + typeNames.get(selectedType))
						.contentEquals(filenameEdit.getText())) {
			filenameEdit.setText(baseName + " " + typeNames.get(typeSpinner.getSelectedItemPosition()));			
			selectedType = typeSpinner.getSelectedItemPosition();
		}
	}
}
