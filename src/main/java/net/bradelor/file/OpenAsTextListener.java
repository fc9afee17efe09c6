package net.bradelor.file;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class OpenAsTextListener implements DialogInterface.OnClickListener {
    final FileMain fileMain;
    private final File file;

    OpenAsTextListener(FileMain fileMain, File file) {
        this.fileMain = fileMain;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // A fresh Intent is built on every click, so no state carries over between clicks.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "text/*");
        try {
            this.fileMain.startActivity(intent);
        }
        catch (Exception e) {
            Toast.makeText(this.fileMain.getApplicationContext(), "No App to open Text Files.", Toast.LENGTH_SHORT).show();
        }
    }
}
