/*
 * Main-thread handler for the result of opening an archive. It first dismisses the progress
 * dialog. Message 2 switches the screen into archive browsing. Messages 1 and 3 report an abort or
 * a cancel and restore the multi-select UI through updateMultiSelectUi.
 */
package net.bradelor.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.bradelor.R;

class OperationResultHandler2 extends Handler {
    final FileMain mMain;

    OperationResultHandler2(FileMain main) {
        this.mMain = main;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        try
        {
            if(mMain.progressDialog.isShowing())
                mMain.progressDialog.dismiss();
            switch (msg.what)
            {
                case 2:
                    // Message 2 changes nothing while FileMain.extracting is set.
                    if(!FileMain.extracting)
                    {
                        // Archive opened: hide the regular browsing controls and offer extraction
                        if(FileMain.selectMode)
                            mMain.multiButtons.setVisibility(View.GONE);
                        // The context menu and every regular action button are removed while the
                        // archive contents are shown.
                        mMain.unregisterForContextMenu(mMain.activeListView);
                        mMain.addButton.setVisibility(View.GONE);
                        mMain.allFavButton.setVisibility(View.GONE);
                        mMain.pasteButton.setVisibility(View.GONE);
                        mMain.searchButton.setVisibility(View.GONE);
                        mMain.dotsMenuButton.setVisibility(View.GONE);
                        // The multi-select button is repurposed: its icon changes, and a click
                        // opens the extract dialog for tempSourceDir through RetryClickListener.
                        mMain.multiSelectButton.setImageResource(R.drawable.zipex);
                        mMain.multiSelectButton.setOnClickListener(new RetryClickListener(this));
                        mMain.browseTo(FileMain.tempSourceDir);
                    }
                    break;
            }
        }
        catch(Exception e)
        {
            // Any exception while dismissing or switching views reports an abort and resets the
            // multi-select UI.
            Toast.makeText(mMain, "Opening Aborted.", Toast.LENGTH_SHORT).show();
            mMain.updateMultiSelectUi();
        }
        // Handled outside the try, so messages 1 and 3 are reported even if dismissing the dialog
        // threw.
        switch (msg.what)
        {
            case 1:
                Toast.makeText(mMain, "Opening Aborted.", Toast.LENGTH_SHORT).show();
                mMain.updateMultiSelectUi();
                break;
            case 3:
                Toast.makeText(mMain, "Cancelled.", Toast.LENGTH_SHORT).show();
                mMain.updateMultiSelectUi();
                break;
        }
    }
}
