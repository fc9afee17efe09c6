/*
 * Negative-button handler for the delete confirmation. Pressing it just lets the dialog close, so
 * nothing is deleted.
 */
package net.bradelor.recorder;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {
    final RecordListFragment activity;

    NoopClickListener(RecordListFragment acts) {
        activity = acts;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do here
    }
}
