/*
 * Opens a file with ACTION_VIEW under a MIME wildcard chosen by the index of the item picked in a
 * dialog: 0 text, 1 audio, 2 video, 3 image. The dialog is dismissed first and then the activity
 * is started. If starting throws, for example ActivityNotFoundException when no app handles that
 * type, a toast names the type that failed. Any other index does nothing.
 */
package net.bradelor.file;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class OpenAsListener implements DialogInterface.OnClickListener {
    final FileMain fileMain;
    private final File file;
	/**
	 * One Intent is made per listener and reused. addFlags ORs in the same bit, so a second click
	 * leaves the flags unchanged, and setDataAndType replaces the earlier data and type.
	 */
	Intent intent;

    OpenAsListener(FileMain fileMain, File file) {
        this.fileMain = fileMain;
        this.file = file;
        intent = new Intent();
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        
        switch (whichButton) {
            case 0:
                //TEXT
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "text/*");
                try {
                    // Dismissing inside the try closes the dialog even when no app is found, and
                    // the toast then follows.
                    dialog.dismiss();
                    this.fileMain.startActivity(intent);
                }
                catch (Exception e) {
                    Toast.makeText(this.fileMain.getApplicationContext(), "Unable to Open as Text.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                //AUDIO
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "audio/*");
                try {
                    dialog.dismiss();
                    this.fileMain.startActivity(intent);
                }
                catch (Exception e) {
                    Toast.makeText(this.fileMain.getApplicationContext(), "Unable to Open as Audio.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                //VIDEO
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "video/*");
                try {
                    dialog.dismiss();
                    this.fileMain.startActivity(intent);
                }
                catch (Exception e) {
                    Toast.makeText(this.fileMain.getApplicationContext(), "Unable to Open as Video.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                //IMAGE
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "image/*");
                try {
                    dialog.dismiss();
                    this.fileMain.startActivity(intent);
                }
                catch (Exception e) {
                    Toast.makeText(this.fileMain.getApplicationContext(), "Unable to Open as Image.", Toast.LENGTH_SHORT).show();
                }
                break;                      
        }
    }
}
