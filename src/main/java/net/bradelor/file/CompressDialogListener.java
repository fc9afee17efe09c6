/*
 * Starts compression of the rows checked in FileMain's grid, and holds the shared startCompress,
 * which checks the name, shows the progress dialog and starts CompressTask.
 */
package net.bradelor.file;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * OK of the multi-select Compress dialog: zips the checked items into the current folder.
 */
class CompressDialogListener implements DialogInterface.OnClickListener {
    final FileMain fileMain;
    private final EditText nameInput;

    CompressDialogListener(FileMain fileMain, EditText nameInput) {
        this.fileMain = fileMain;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<File> files = new ArrayList<File>();
        // getCheckedItemPositions gives null when the grid has no choice mode, and then no file is
        // added.
        SparseBooleanArray checked = fileMain.getCheckedPositions();
        for (int i = 0; i < fileMain.fileItems.size(); i++) {
            // SparseBooleanArray.get returns false for positions never touched, so only checked
            // rows are taken.
            if (checked != null && checked.get(i)) {
                files.add(new File(fileMain.fileItems.get(i).path));
            }
        }
        // The array keeps the grid order, and its length decides how CompressTask zips: one file
        // goes through compressFile, any other count through the multi-file zip.
        startCompress(fileMain, nameInput, files.toArray(new File[files.size()]));
    }

    /**
     * The zip gets the name typed, with ".zip" added when missing; an empty or taken name is
     * refused.
     */
    static void startCompress(FileMain fileMain, EditText nameInput, File[] files) {
        String name = nameInput.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces counts as empty.
        if (name.length() == 0) {
            Toast.makeText(fileMain, "Enter a Filename.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The test ignores case: "backup" becomes "backup.zip", while "Photos.ZIP" is kept as it
        // is.
        if (!name.toLowerCase().endsWith(".zip")) {
            name = name + ".zip";
        }
        File target = new File(fileMain.currentDir, name);
        // An existing file is never overwritten; the user must pick another name.
        if (target.exists()) {
            Toast.makeText(fileMain, "Already exists please enter another filename.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The shared cancel flag is cleared before the thread starts, so an earlier cancel cannot
        // stop this run.
        FileMain.cancelled = false;
        fileMain.progressDialog = new ProgressDialog(fileMain);
        fileMain.progressDialog.setMessage("Compressing . . .");
        fileMain.progressDialog.setCancelable(true);
        // A cancel from the dialog goes to SilentCancelListener; CompressTask checks
        // FileMain.cancelled between items.
        fileMain.progressDialog.setOnCancelListener(new SilentCancelListener(fileMain));
        fileMain.progressDialog.show();
        // Runs on its own thread, and the result comes back through operationHandler3.
        new CompressTask(fileMain, files, target).start();
    }
}
