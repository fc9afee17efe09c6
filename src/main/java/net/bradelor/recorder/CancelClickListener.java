/*
 * Handles the negative button of the rename dialog built by the list fragment by cancelling that
 * dialog, whichever button was pressed.
 */
package net.bradelor.recorder;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final RecordListFragment fragment;

    
    CancelClickListener(RecordListFragment activity) {
        fragment = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
