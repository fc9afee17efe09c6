/*
 * Unpacks zipFile into a folder named after it under "._temp" on external storage and records that
 * folder in FileMain.tempSourceDir. It then posts to fileMain.operationHandler2 a message with
 * what 2 when all entries were read, or 3 when FileMain.cancelled stopped the loop or an
 * IOException occurred. Unlike UnzipTask it prepares no Looper. Entries that would resolve outside
 * the temp folder are skipped.
 */
package net.bradelor.file;

import android.os.Environment;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class UnzipToTempTask implements Runnable {
    final FileMain fileMain;
	private final File zipFile;

    UnzipToTempTask(FileMain fileMain, File zipFile) {
        this.fileMain = fileMain;
        this.zipFile = zipFile;
    }

    @Override
    public void run() {

        // Message.obtain takes a message from the global pool rather than allocating a new one.
        Message msgObj = Message.obtain();
        
        try {
            ZipInputStream inStream = new ZipInputStream(new FileInputStream(zipFile.getAbsolutePath()));

            ZipEntry entry = inStream.getNextEntry();
            while (entry != null && !FileMain.cancelled) {
                // tempSourceDir is assigned inside the loop, so an archive with no entries leaves
                // the field unchanged and creates no folder.
                FileMain.tempSourceDir = new File(Environment.getExternalStorageDirectory(), "._temp/" + zipFile.getName());
                if (!FileMain.tempSourceDir.exists()){
                    FileMain.tempSourceDir.mkdirs();	
                }

                // For archive.zip holding docs/a.txt, the output is external
                // storage/._temp/archive.zip/docs/a.txt.
                String outFilename = FileMain.tempSourceDir.getAbsolutePath() + "/" + entry.getName();

                File outFile = new File(outFilename);

                // Names such as "../a.txt" that resolve above the temp folder are dropped and
                // their data skipped.
                if (!isWithin(FileMain.tempSourceDir, outFile)) {
                    inStream.closeEntry();
                    entry = inStream.getNextEntry();
                    continue;
                }

                // mkdirs makes every missing parent folder, so entries without folder entries
                // open too.
                if (!outFile.getParentFile().exists()) {
                    outFile.getParentFile().mkdirs();
                }

                if (entry.isDirectory()) {
                    outFile.mkdir();
                    inStream.closeEntry();
                    entry = inStream.getNextEntry();
                    continue;
                }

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
            // An IOException sets the same code as cancellation, so the handler sees both alike.
            msgObj.what = 3;
        }

        this.fileMain.operationHandler2.sendMessage(msgObj); 
    }

    private static boolean isWithin(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }
}
