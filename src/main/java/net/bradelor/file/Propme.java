/*
 * Activity that reads FileMain.selectedItem, which must be set before it starts, and fills six
 * text views from that item and a File on its path.
 */
package net.bradelor.file;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import net.bradelor.R;

import java.io.File;

/**
 * Shows the properties of FileMain.selectedItem: name, type, size, date, path and permissions.
 */
public class Propme extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_propme);
        FileItem item = FileMain.selectedItem;
        // The File supplies the parent path and the permission flags; a readable, unwritable,
        // hidden file shows "Permissions: r-, Hidden".
        File file = new File(item.path);
        // A file whose MIME type is not found is shown as type "Unknown" below.
        String type = item.directory ? "Folder" : FileMain.getMimeType(file);
        setTitle(R.string.file_properties);
        ((TextView) findViewById(R.id.txtfname)).setText(item.name);
        ((TextView) findViewById(R.id.txtftype)).setText("Type: " + (type == null ? "Unknown" : type));
        // Folders are sized by entry count, for example "Size: 12 Items", and list() returns null
        // for an unreadable folder, which shows "Unknown"; files use the item's sizeText.
        String[] children = item.directory ? file.list() : null;
        ((TextView) findViewById(R.id.txtfsize)).setText("Size: " + (item.directory ? (children == null ? "Unknown" : children.length + " Items") : item.sizeText));
        ((TextView) findViewById(R.id.txtfmodified)).setText("Modified: " + item.modifiedDisplay);
        ((TextView) findViewById(R.id.txtfloc)).setText("Path: " + file.getParent());
        ((TextView) findViewById(R.id.txtfperm)).setText("Permissions: " + (file.canRead() ? "r" : "-")
                + (file.canWrite() ? "w" : "-") + (file.isHidden() ? ", Hidden" : ""));
    }
}
