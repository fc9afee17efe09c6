/*
 * Confirms a rename dialog by moving the given file into the folder that holds FileMain.zipFile,
 * under the typed name. When the input is blank or "/", it uses the file's own name minus its last
 * four characters. If that target exists, it toasts and reopens the extract dialog for another
 * try. After a successful move it clears FileMain.zipOpened, refreshes the multi-select UI and
 * browses to the moved file.
 */
package net.bradelor.file;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * Moves file next to FileMain.zipFile under a chosen name, then opens the result.
 */
class ExtractRenameListener implements DialogInterface.OnClickListener {
    final FileMain fileMain;
	private final EditText nameInput;
	private final File file;

    ExtractRenameListener(FileMain fileMain, EditText nameInput, File file) {
        this.fileMain = fileMain;
        this.nameInput = nameInput;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(nameInput.getText().toString().equals("/") || nameInput.getText().toString().equals("")) {
            // No name given: use the file's name without its four-character extension
            File f = new File(FileMain.zipFile.getParentFile().getAbsolutePath(), file.getName().toString().substring(0, file.getName().toString().length() - 4));

            // With the default name, a file data.zip lands as data beside the zip, and that path
            // must not exist yet.
            if(f.exists()) {
                Toast.makeText(this.fileMain.getApplicationContext(), "Already exists please enter another filename.", Toast.LENGTH_SHORT).show();
                this.fileMain.showExtractZipDialog(file);
            }
            else {
                // renameTo moves the file in one step; when it returns false, no toast shows and
                // no dialog reopens.
                if(file.renameTo(f)) {
                    Toast.makeText(this.fileMain.getApplicationContext(), "Extracted.", Toast.LENGTH_SHORT).show();
                    // The opened-zip state is cleared and the selection UI updated before browsing
                    // to the result.
                    FileMain.zipOpened = false;
                    this.fileMain.updateMultiSelectUi();
                    this.fileMain.browseTo(f);
                }
            }
        }
        else {
            // The typed text is used as given, without trimming.
            File f = new File(FileMain.zipFile.getParent(), nameInput.getText().toString());

            if(f.exists()) {
                Toast.makeText(this.fileMain.getApplicationContext(),
                    "Already exists please enter another filename.", Toast.LENGTH_SHORT).show();
                this.fileMain.showExtractZipDialog(file);
            }
            else {
                if(file.renameTo(f)) {
                    Toast.makeText(this.fileMain.getApplicationContext(), 
                        "Extracted.", Toast.LENGTH_SHORT).show();
                    FileMain.zipOpened = false;
                    this.fileMain.updateMultiSelectUi();
                    this.fileMain.browseTo(f);
                }
            }
        }
    }
}
