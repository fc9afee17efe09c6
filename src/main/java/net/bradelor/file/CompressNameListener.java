/*
 * Handles the single-item compress dialog: the file chosen in the context menu goes through the
 * same name checks and startup as the multi-select path.
 */
package net.bradelor.file;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

/**
 * OK of the single-item Compress dialog: zips file into the current folder under the name given.
 */
class CompressNameListener implements DialogInterface.OnClickListener {
    final FileMain fileMain;
    private final EditText nameInput;
    private final File file;

    CompressNameListener(FileMain fileMain, EditText nameInput, File file) {
        this.fileMain = fileMain;
        this.nameInput = nameInput;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A one-element array makes CompressTask take its compressFile branch.
        CompressDialogListener.startCompress(fileMain, nameInput, new File[] {file});
    }
}
