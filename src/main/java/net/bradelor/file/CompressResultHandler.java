/*
 * Receives CompressTask's outcome on the thread whose looper this Handler was created on, closes
 * the progress dialog, reports the outcome and re-lists the current folder.
 */
package net.bradelor.file;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles compress results from CompressTask: 1 means the zip was written, 2 cancelled or failed
 * (the partial zip is already deleted).
 */
class CompressResultHandler extends Handler {
    final FileMain fileMain;

    CompressResultHandler(FileMain fileMain) {
        this.fileMain = fileMain;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog may already be gone if the user cancelled it, so it is only dismissed while
        // showing.
        if (fileMain.progressDialog != null && fileMain.progressDialog.isShowing()) {
            fileMain.progressDialog.dismiss();
        }
        // Any code other than 1 counts as aborted.
        if (msg.what == 1) {
            Toast.makeText(fileMain, "Compressed.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fileMain, "Compress Aborted.", Toast.LENGTH_SHORT).show();
        }
        // Re-listing the folder shows the new zip, or drops a deleted partial one.
        fileMain.browseTo(fileMain.currentDir);
    }
}
