/*
 * Creates a folder named by the dialog's text inside FileMain.currentDir when the dialog button is
 * clicked, and reports each outcome with a toast. An empty entry reopens the new-folder dialog. A
 * name that already exists, or a failed mkdir, leaves the folder unchanged. On success it appends
 * a FileItem to fileMain.fileItems, saves the list's scroll offset into FileMain's static fields,
 * sets the flags that ask for that offset to be kept, and reloads the folder through browseTo.
 */
package net.bradelor.file;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class CreateFolderListener implements DialogInterface.OnClickListener {

    final FileMain fileMain;
	private final EditText txtFolderName;

    CreateFolderListener(FileMain fileMain, EditText txtFolderName) {
        this.fileMain = fileMain;
        this.txtFolderName = txtFolderName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(txtFolderName.getText().toString().length() > 0) {
            File f = new File(this.fileMain.currentDir, txtFolderName.getText().toString().trim());
            if(f.exists()) {
                Toast.makeText(this.fileMain.getApplicationContext(), "Folder Already Exists.", Toast.LENGTH_SHORT).show();
            }
            else {
                if(f.mkdir()) {
                    Toast.makeText(this.fileMain.getApplicationContext(), "Folder Created.", Toast.LENGTH_SHORT).show();
                    FileItem item = new FileItem(fileMain, f.getName(), f.isDirectory(), f.getAbsolutePath());
                    this.fileMain.fileItems.add(item);
                    
                    // Remember the scroll position so the list can be restored after reloading
                    try {
                        // The index and pixel offset of the first visible row are saved. The try
                        // swallows any failure, such as a NullPointerException when activeListView
                        // is null, and then the earlier saved values stay.
                        FileMain.savedScrollPos = fileMain.activeListView.getFirstVisiblePosition();
                        View view = fileMain.activeListView.getChildAt(0);
                        FileMain.savedScrollTop = (view == null ? 0 : view.getTop());
                    }
                    catch (Exception e) {
                    }
                    
                    // All three flags are set before browseTo is called: keep the saved position,
                    // mark the list as changed, and do not jump to the top.
                    FileMain.restorePosition = true;
                    FileMain.listChanged = true;
                    FileMain.scrollToTop = false;
                    
                    fileMain.browseTo(fileMain.currentDir);
                }
                else {
                    Toast.makeText(this.fileMain.getApplicationContext(), "Permission Denied.", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else {
            Toast.makeText(this.fileMain.getApplicationContext(), "Enter a Filename.", Toast.LENGTH_SHORT).show();
            // Reopens the dialog so a name can be typed again.
            this.fileMain.showNewFolderDialog();
        }
    }
}
