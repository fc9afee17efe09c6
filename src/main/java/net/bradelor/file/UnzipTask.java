/*
 * Extracts the entries of zipFile into FileMain.extractDestination on the thread that runs it. It
 * then sends fileMain.auxHandler a message with what 2 when all entries were read, 3 when
 * FileMain.cancelled stopped the loop, or 1 on an IOException. The cancel flag is checked between
 * entries, so a file being written is finished first. Entries whose canonical path falls outside
 * the destination are skipped, and missing folders are created as needed.
 */
package net.bradelor.file;

import android.os.Looper;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class UnzipTask implements Runnable {
    final FileMain fileMain;
    private final File zipFile;

    UnzipTask(FileMain fileMain, File zipFile) {
        this.fileMain = fileMain;
        this.zipFile = zipFile;
    }

    @Override
    public void run() {
        // Looper.prepare gives this thread a Looper; a second call on the same thread throws, so
        // each run needs its own thread.
        Looper.prepare();
        
        Message msgObj = Message.obtain();
        
        try {
            ZipInputStream inStream = new ZipInputStream(new FileInputStream(zipFile.getAbsolutePath()));

            ZipEntry entry = inStream.getNextEntry();
            while (entry != null && !FileMain.cancelled) {

                // The destination folder is created if missing, checked again before every entry.
                File outDir = new File(FileMain.extractDestination.getAbsolutePath());
                if (!outDir.exists()){
                    outDir.mkdirs();
                }

                String outFilename = outDir.getAbsolutePath() + "/" + entry.getName();

                File outFile = new File(outFilename);

                // An entry named "../x.txt" resolves to the parent of outDir, fails this check and
                // is skipped without being read.
                if (!isWithin(outDir, outFile)) {
                    inStream.closeEntry();
                    entry = inStream.getNextEntry();
                    continue;
                }

                // Every missing parent is created, so entries without folder entries extract.
                if (!outFile.getParentFile().exists()) {
                    outFile.getParentFile().mkdirs();
                }

                if (entry.isDirectory()) {
                    outFile.mkdir();
                    inStream.closeEntry();
                    entry = inStream.getNextEntry();
                    continue;
                }

                // Each file entry is copied through an 8 KB buffer, and read returns -1 at the end
                // of the current entry, not of the whole archive.
                BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(outFilename), 8 * 1024);

                byte[] buffer = new byte[8 * 1024];

                int len;
                while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                outStream.flush();
                outStream.close();
                entry = inStream.getNextEntry();
            }

            inStream.close();

            if (FileMain.cancelled == true) {
                msgObj.what = 3;
            }
            else {
                msgObj.what = 2;
            }
        }
        catch (IOException e) {
            msgObj.what = 1;
        }
        this.fileMain.auxHandler.sendMessage(msgObj); 
    }

    private static boolean isWithin(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Adding the separator keeps a sibling such as /sdcard/out2 from matching the base
        // /sdcard/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }
}
