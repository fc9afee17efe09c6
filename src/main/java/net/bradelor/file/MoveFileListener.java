/*
 * Sets FileMain.extractDestination from the typed folder name and starts extractZip on
 * FileMain.zipFile. Blank or "/" input extracts straight into the zip's own folder. Any other name
 * becomes a folder beside the zip; if that path already exists, a toast shows and the extract
 * dialog reopens instead.
 */
package net.bradelor.file;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * Confirms the "extract to" dialog. The typed text names a folder beside FileMain.zipFile.
 */
class MoveFileListener implements DialogInterface.OnClickListener {
    final FileMain fileMain;
	private final EditText nameInput;
	private final String fileName;

    MoveFileListener(FileMain fileMain, EditText nameInput, String fileName) {
        this.fileMain = fileMain;
        this.nameInput = nameInput;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(this.nameInput.getText().toString().equals("/") || this.nameInput.getText().toString().equals("")) {
            // UnzipTask reads this static field as its output folder for every entry, so it is set
            // before extractZip is called.
            FileMain.extractDestination = new File(FileMain.zipFile.getParent());
            this.fileMain.extractZip(FileMain.zipFile);
        }
        else {
            FileMain.extractDestination = new File(FileMain.zipFile.getParent(), nameInput.getText().toString());
            if(FileMain.extractDestination.exists()) {
                Toast.makeText(this.fileMain.getApplicationContext(),
                    "Already exists please enter another filename.", Toast.LENGTH_SHORT).show();
                this.fileMain.showExtractDialog(fileName);
            }
            else {
                this.fileMain.extractZip(FileMain.zipFile);
            }
        }
    }
}
