/*
 * Builds the zip off the UI thread, then posts 1 (success) or 2 (cancelled or failed) to
 * operationHandler3, which CompressResultHandler handles.
 */
package net.bradelor.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the given files into target on its own thread and reports to operationHandler3. One item
 * goes through compressFile; several go into one zip, files under their names and folders with
 * their contents.
 */
class CompressTask extends Thread {
    final FileMain fileMain;
    private final File[] files;
    private final File target;

    CompressTask(FileMain fileMain, File[] files, File target) {
        this.fileMain = fileMain;
        this.files = files;
        this.target = target;
    }

    @Override
    public void run() {
        boolean done;
        if (files.length == 1) {
            done = fileMain.compressFile(files[0], target);
        } else {
            done = compressAll();
        }
        // The outcome is reported once, after all work has ended.
        fileMain.operationHandler3.sendEmptyMessage(done ? 1 : 2);
    }

    private boolean compressAll() {
        // Passed to addToZip for folders, which receives the current folder's path as the base.
        String base = fileMain.currentDir.getAbsolutePath();
        try {
            ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(target)));
            byte[] buffer = new byte[8192];
            // The cancel flag is read only between items, so a file being copied is finished
            // first.
            for (int i = 0; i < files.length && !FileMain.cancelled; i++) {
                if (files[i].isDirectory()) {
                    fileMain.addToZip(files[i], zip, base);
                } else {
                    BufferedInputStream in = new BufferedInputStream(new FileInputStream(files[i]), 8192);
                    // Plain files are stored flat, under their bare name with no folder part.
                    zip.putNextEntry(new ZipEntry(files[i].getName()));
                    int read;
                    while ((read = in.read(buffer, 0, 8192)) != -1) {
                        zip.write(buffer, 0, read);
                    }
                    in.close();
                    zip.closeEntry();
                }
            }
            zip.close();
            // A run cancelled after the last item still counts as failed, and its zip is removed
            // below.
            if (!FileMain.cancelled) {
                return true;
            }
        } catch (Exception e) {
        }
        // Reached on cancel or on any exception, so no partial zip is left behind.
        fileMain.deleteTree(target);
        return false;
    }
}
