/*
 * Receives the finished-search Message on the UI thread and clears FileMain's busy state and
 * progress dialog for every outcome. It then either lists FileMain.searchResults in place of the
 * folder or toasts why nothing is shown. Any code other than 2 or 3 counts as a failure.
 */
package net.bradelor.file;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

/**
 * Shows the search results that SearchRunnable reports: 2 done, 3 cancelled, 1 failed. The found
 * files are listed in place of the folder; back returns to the folder.
 */
class MainHandler extends Handler {
    final FileMain fileMain;

    MainHandler(FileMain fileMain) {
        this.fileMain = fileMain;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Busy state and the progress dialog are cleared before the switch, so every outcome, even
        // an unknown what, ends the search UI.
        FileMain.setBusy(fileMain, false);
        if (fileMain.progressDialog != null && fileMain.progressDialog.isShowing()) {
            fileMain.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 2:
                // searchCount picks the branch; with 4 matches the list shows the array built from
                // searchResults and the toast reads "4 found."
                if (fileMain.searchCount > 0) {
                    File[] found = new File[fileMain.searchResults.size()];
                    fileMain.searchResults.toArray(found);
                    fileMain.showFileList(found);
                    Toast.makeText(fileMain, fileMain.searchCount + " found.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fileMain, "No match found.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                Toast.makeText(fileMain, "Search cancelled.", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(fileMain, "Search failed.", Toast.LENGTH_SHORT).show();
                break;
        }
        // The next search starts uncancelled.
        FileMain.searchCancelled = false;
    }
}
