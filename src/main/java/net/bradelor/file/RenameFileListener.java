/*
 * Renames target within its own folder to the typed name and toasts the result. Empty input, or a
 * name taken by another file, reopens the rename dialog; a false renameTo shows "Permission
 * Denied." On success it replaces the FileItem at position in fileMain.fileItems, saves the scroll
 * offset, sets FileMain's reload flags, drops any thumbnail cached under the new path and reloads
 * currentDir via browseTo.
 */
package net.bradelor.file;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class RenameFileListener implements DialogInterface.OnClickListener {
    final FileMain fileMain;
    /**
     * Index into fileMain.fileItems of the row being renamed; it must still point at that row when
     * the rename succeeds.
     */
    private final int position;
	private final EditText nameInput;
	private final File target;

    RenameFileListener(FileMain fileMain, EditText nameInput, File target, int position) {
        this.fileMain = fileMain;
        this.nameInput = nameInput;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(nameInput.getText().toString().length() > 0) {
            // The typed text is used as given, without trimming.
            File f = new File(target.getParentFile().getAbsolutePath(), nameInput.getText().toString());
            // A path that matches the current one ignoring case counts as a clash only when a file
            // with exactly that name is listed in the folder. This
            // lets a file be renamed to a different letter case of its own name.
            if(f.exists() && !target.getAbsolutePath().equals(f.getAbsolutePath())
                    && (!target.getAbsolutePath().equalsIgnoreCase(f.getAbsolutePath())
                        || nameListed(target.getParentFile(), f.getName()))) {
                // For example, renaming Notes.txt to notes.txt where exists ignores case makes
                // f.exists() true, but the paths match ignoring case. nameListed finds no exact
                // "notes.txt", so the rename goes ahead. If a separate notes.txt is listed, this
                // toast shows instead.
                Toast.makeText(this.fileMain.getApplicationContext(), "File with this name already exists.", Toast.LENGTH_SHORT).show();
                
                this.fileMain.showRenameDialog(target, position);
            }
            else {
                if(target.renameTo(f)) {
                    Toast.makeText(this.fileMain.getApplicationContext(), "Renamed.", Toast.LENGTH_SHORT).show();
                    
                    // set replaces the item in place, so the list keeps its length and order, and
                    // the new FileItem rereads size and date from disk.
                    this.fileMain.fileItems.set(position, new FileItem(fileMain, f.getName(), f.isDirectory(), f.getAbsolutePath()));

                    // Remember the scroll position so the list can be restored after reloading
                    try {
                        FileMain.savedScrollPos = fileMain.activeListView.getFirstVisiblePosition();
                        View view = fileMain.activeListView.getChildAt(0);
                        FileMain.savedScrollTop = (view == null ? 0 : view.getTop());
                    }
                    catch (Exception e) {
                    }
                    
                    FileMain.listChanged = true;
                    FileMain.restorePosition = true;
                    FileMain.scrollToTop = false;
                    
                    // Clears any thumbnail cached under the new path before the reload.
                    FileMain.sharedCache.removeThumbnail(f.getPath());
                    
                    fileMain.browseTo(fileMain.currentDir);	
                }
                else {
                    Toast.makeText(this.fileMain.getApplicationContext(), "Permission Denied.", Toast.LENGTH_SHORT).show();
                }
            }               
        }
        else {
            Toast.makeText(this.fileMain.getApplicationContext(), "Please Enter a Filename.", Toast.LENGTH_SHORT).show();
            this.fileMain.showRenameDialog(target, position);
        }
    }

    private static boolean nameListed(File dir, String name) {
        // list returns null when dir is not a directory or cannot be read, and that case counts as
        // not listed.
        String[] names = dir.list();
        if(names == null) {
            return false;
        }
        for(String n : names) {
            if(n.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
