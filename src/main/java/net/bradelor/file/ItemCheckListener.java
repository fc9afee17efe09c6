/*
 * Copies a row checkbox's new state into the check state of fileMain.fileList or
 * fileMain.fileGrid, chosen by the current viewMode, for the position fixed when the listener was
 * made.
 */
package net.bradelor.file;

import android.view.View;
import android.widget.CheckBox;

class ItemCheckListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final int position;

    ItemCheckListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // v is the CheckBox this listener was set on, and a CompoundButton has already toggled its
        // checked state before onClick runs.
        if(((CheckBox) v).isChecked()) {
            if(adapter.fileMain.viewMode == ViewMode.ListView) {
                adapter.fileMain.fileList.setItemChecked(position, true);
            }
            else {
                adapter.fileMain.fileGrid.setItemChecked(position, true);
            }
        }
        else {
            if(adapter.fileMain.viewMode == ViewMode.ListView) {
                adapter.fileMain.fileList.setItemChecked(position, false);
            }
            else {
                adapter.fileMain.fileGrid.setItemChecked(position, false);
            }
        }
    }
}
