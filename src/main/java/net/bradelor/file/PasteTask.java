/*
 * Worker thread whose constructor picks the paste kind. Without an item list it transfers
 * Clipboard.favoriteFile into Clipboard.currentFile and posts the returned Message to
 * FileMain.pasteHandler. With a list it calls pasteToCurrent once per item.
 */
package net.bradelor.file;

import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.List;

/**
 * Pastes off the UI thread and reports each result to pasteHandler. The single paste moves or
 * copies Clipboard.favoriteFile to Clipboard.currentFile; the multi-select paste hands each
 * clipboard item to pasteToCurrent.
 */
class PasteTask extends Thread {
    final FileMain fileMain;
    private final List<FileItem> items;

    PasteTask(FileMain fileMain, boolean intoItem) {
        this.fileMain = fileMain;
        // A null item list selects the single paste in run.
        this.items = null;
    }

    PasteTask(FileMain fileMain, List<FileItem> items) {
        this.fileMain = fileMain;
        this.items = items;
    }

    @Override
    public void run() {
        // Prepares a Looper for this worker thread, so code called from here that needs one, such
        // as a Handler created on it, does not throw.
        Looper.prepare();
        if (items == null) {
            Message status = fileMain.transferFile(Clipboard.favoriteFile, Clipboard.currentFile);
            // Only status codes 2 and 1 record the destination path in searchIndex; the status is
            // posted either way.
            if (status.what == 2 || status.what == 1) {
                FileMain.searchIndex.addPath(Clipboard.currentFile.getPath());
            }
            fileMain.pasteHandler.sendMessage(status);
            return;
        }
        for (FileItem item : items) {
            // Each item gets a fresh pending Message before its paste.
            FileMain.setPendingMessage(fileMain, Message.obtain());
            fileMain.pasteToCurrent(new File(item.path));
        }
    }
}
