/*
 * Returns false on list long-clicks, leaving the event unconsumed so the registered context menu
 * can open.
 */
package net.bradelor.file;

import android.view.View;
import android.widget.AdapterView;

class ListLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileMain mMain;

    ListLongClickListener(FileMain main) {
        this.mMain = main;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int pos,long id)
    {
        return(false);
    }
}
