package net.bradelor.file;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

/**
 * Handles extraction results. Message 2 opens the target folder, message 3 deletes the partial
 * output, and message 1 reports an I/O error.
 */
class ExtractResultHandler extends Handler {
    final FileMain mMain;

    ExtractResultHandler(FileMain main) {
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
            switch(msg.what)
            {
                case 2:
                    Toast.makeText(mMain, "Extracted.", Toast.LENGTH_SHORT).show();
                    FileMain.zipFile=null;
                    // The target is kept in a local before its field is cleared, because it is
                    // opened afterwards.
                    File cFolder=FileMain.extractDestination;
                    FileMain.extractDestination=null;
                    FileMain.extracting=false;
                    FileMain.zipFile = null;
                    mMain.browseTo(cFolder);
                    break;
                case 3:
                    // Aborted: remove the partial output and go back to the archive's folder
                    mMain.deleteRecursive(FileMain.extractDestination);
                    FileMain.extractDestination=null;
                    // The archive file is kept in a local before clearing so its parent folder can
                    // be opened.
                    File cFolder1=FileMain.zipFile;
                    FileMain.extracting=false;
                    FileMain.zipFile = null;
                    Toast.makeText(mMain, "Operation Aborted.", Toast.LENGTH_SHORT).show();
                    mMain.browseTo(cFolder1.getParentFile());
                    break;
                case 1:
                    // UnzipTask could not read the zip or write an entry.
                    FileMain.extracting=false;
                    Toast.makeText(mMain, "Extraction Failed.", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        catch(Exception e)
        {
            // An exception in either branch only shows a toast, and flags not yet reset keep their
            // values.
            Toast.makeText(mMain, "Error Occurred", Toast.LENGTH_SHORT).show();
        }
    }

}
