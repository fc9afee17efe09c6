/*
 * Returns false on grid long-clicks, leaving the event unconsumed so the registered context menu
 * can open.
 */
package net.bradelor.file;

import android.view.View;
import android.widget.AdapterView;

class GridLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileMain mMain;

    GridLongClickListener(FileMain main) {
        this.mMain = main;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int pos,long id) {
        return false;
    }

}
