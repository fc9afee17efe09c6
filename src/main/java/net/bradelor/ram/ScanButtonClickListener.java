/*
 * Opens the delete confirmation dialog on click. Taps are ignored while the activity's busy flag
 * is set, so repeated presses during work do nothing.
 */
package net.bradelor.ram;

import android.view.View;

final class ScanButtonClickListener implements View.OnClickListener
{
    final ObsoleteAPKs activity;
    
    ScanButtonClickListener(final ObsoleteAPKs activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        if (!this.activity.busy) {
            this.activity.showDeleteConfirmDialog();
        }
    }
}
