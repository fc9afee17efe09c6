/*
 * Closes the warning that a rename clashes with an existing name by cancelling it. The recording
 * keeps its old name.
 */
package net.bradelor.recorder;

import android.content.DialogInterface;

class FileExistsClickListener implements DialogInterface.OnClickListener {
    final RecordListFragment fragment;

    FileExistsClickListener(RecordListFragment activity) {
        fragment = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
