/*
 * Click handler for the grid view. In select mode it first toggles the check on the clicked
 * position; in RELATIVE path mode it then opens the item through browseTo, recording the position
 * so the view can return to it when navigating up.
 */
package net.bradelor.file;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.File;

class GridItemClickListener implements OnItemClickListener {
    final FileMain mMain;

    GridItemClickListener(FileMain main) {
        this.mMain = main;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id)
    {
        FileItem itm=(FileItem)mMain.fileGrid.getItemAtPosition(pos);
        // Toggling the selection does not stop navigation; both happen on the same click.
        if(FileMain.selectMode)
        {
            mMain.setItemChecked(pos, !mMain.fileGrid.isPositionChecked(pos));
        }
        String fname=itm.path;
        File nf;


        switch (mMain.pathMode) {
            case RELATIVE:
                nf = new File(fname);
                // Remember the position so it can be restored when navigating back
                if(nf.isDirectory() || "application/zip".equals(FileMain.getMimeType(nf)))
                    FileMain.pathHistory.push(pos);
                mMain.browseTo(nf);
                // The selection is cleared only after entering a directory; opening a zip or a
                // file keeps it.
                if(nf.isDirectory())
                    mMain.clearSelection();
                break;
            // In ABSOLUTE mode, only the selection toggle above takes effect.
            case ABSOLUTE:
                nf = new File(fname);
                break;
        }
    }
}
