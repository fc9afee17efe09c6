/*
 * Deletes the file or folder chosen from the context menu once the user confirms, then removes its
 * row and cached thumbnail so the grid matches the disk.
 */
package net.bradelor.file;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

/**
 * Yes of the context menu's Delete: removes the file or folder and its row.
 */
class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final FileMain fileMain;
    private final File file;
    private final int position;

    DeleteConfirmListener2(FileMain fileMain, File file, int position) {
        this.fileMain = fileMain;
        this.file = file;
        // The row index is fixed when the dialog is made, so the listing must not change before
        // Yes is pressed.
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a successful recursive delete touches the list; a failure leaves every row in
        // place.
        if (FileMain.deleteRecursive(file)) {
            fileMain.fileItems.removeElementAt(position);
            // The cached thumbnail is keyed by the file's path.
            FileMain.sharedCache.removeThumbnail(file.getPath());
            fileMain.fileAdapter.notifyDataSetChanged();
            if (fileMain.fileItems.isEmpty()) {
                // Once the last row is gone, the empty-folder view is shown instead.
                fileMain.showEmptyFolder();
            }
            Toast.makeText(fileMain, "Deleted.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fileMain, "Permission Denied.", Toast.LENGTH_SHORT).show();
        }
    }
}
