package net.bradelor.file;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.File;

/**
 * Opens the tapped list entry. In selection mode it also toggles the entry's check.
 */
class ListItemClickListener implements OnItemClickListener {
    final FileMain mMain;

    ListItemClickListener(FileMain main) {
        this.mMain = main;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id)
    {
        FileItem itm=(FileItem)mMain.listView.getItemAtPosition(pos);
        if(FileMain.selectionMode)
        {
            // Toggles the check state, and the entry is still opened below.
            mMain.setItemChecked(pos, !mMain.listView.isItemChecked(pos));
        }
        String fname=itm.path;
        File nf;


        // Only RELATIVE mode opens the entry.
        switch (mMain.pathMode) {
            case RELATIVE:
                nf = new File(fname);
                // Remember the position so it can be restored when navigating back
                if(nf.isDirectory() || FileMain.getMimeType(nf)=="application/zip")
                    FileMain.positionStack.push(pos);
                mMain.open(nf);
                // onDirectoryOpened runs after open, and only for folders.
                if(nf.isDirectory())
                    mMain.onDirectoryOpened();
                break;
            case ABSOLUTE:
                nf = new File(fname);
                break;
        }
    }
}
