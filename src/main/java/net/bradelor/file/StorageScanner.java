/*
 * Finds mounted storage volumes and publishes them as index-aligned static arrays, paths and
 * labels, with count as the shorter length. detectStorage runs four steps in a fixed order on the
 * shared mountPaths list: read the mount table, drop a duplicate, drop paths that are not existing
 * directories, then name each entry, copy it out and clear the list so the next call starts fresh.
 */
package net.bradelor.file;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

public class StorageScanner {
    public static String[] labels = null;
    public static String[] paths = null;
    private static ArrayList mountPaths = new ArrayList();
    private static ArrayList unusedPaths = new ArrayList();
    public static int count = 0;

    public static void detectStorage() {
        scanMounts();
        removeDuplicateMounts();
        removeMissingPaths();
        buildLabels();
    }

    private static void removeDuplicateMounts() {
        // On API 14 and later, if both of these are listed, the first is dropped and the second
        // kept.
        String[] vAddr = new String[]{"/mnt/sdcard", "/storage/sdcard0"};
        for (int p = 0; p < mountPaths.size(); p++){
            String curPath = (String) mountPaths.get(p);

        }
        if ((Build.VERSION.SDK_INT >= 14)
                && (mountPaths.indexOf(vAddr[0])>=0)
                && (mountPaths.indexOf(vAddr[1])>=0))
        {
            mountPaths.remove(mountPaths.indexOf(vAddr[0]));
        }
        unusedPaths.clear();
    }

    private static void scanMounts() {
        // The primary storage is always added first and skipped when it appears again in
        // /proc/mounts, so index 0 is the primary storage.
        String primary = Environment.getExternalStorageDirectory().getPath();
        mountPaths.add(primary);

        try {
            // Each matching line is split on spaces and its second field, the mount point, is
            // kept; a read failure leaves only the primary entry.
            Scanner s = new Scanner(new File("/proc/mounts"));
            while (s.hasNext()) {
                String line = s.nextLine();
                if (line.startsWith("/dev/block/vold/")) {
                    String[] v = line.split(" ");
                    if (!v[1].equals(primary))
                        mountPaths.add(v[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void buildLabels(){
        ArrayList names = new ArrayList();
        int d = 0;
        if (mountPaths.size()>0){
            // Above API 9 index 0 is "Internal Storage"; at API 9 or lower it is "Internal
            // Storage" with d = 1 only if removable, not emulated and not a /sdcard1 path, and
            // otherwise "External Storage".
            if (Build.VERSION.SDK_INT > 9){
                names.add("Internal Storage");
            } else if (Build.VERSION.SDK_INT > 9) {
                if (Environment.isExternalStorageRemovable()){
                    names.add("Internal Storage");
                    d=1;
                } else {
                    names.add("External Storage");
                }
            } else if (Environment.isExternalStorageRemovable()
                    &&!Environment.isExternalStorageEmulated()
                    &&!((String) mountPaths.get(0)).contains("/sdcard1") ){
                names.add("Internal Storage");
                d=1;
            } else {
                names.add("External Storage");
            }

            if (mountPaths.size()>1){
                // d shifts the numbering: with d = 0 the entry at i = 1 is "External SD Card",
                // while with d = 1 the entries at i = 1 and 2 read "External SD Card 2" and
                // "External SD Card 3", unless a /sdcard1 or usb path matches first.
                for (int i = 1; i < mountPaths.size(); i++){
                    if (((String) mountPaths.get(i)).contains("/sdcard1")) {
                        names.add("External Storage");
                    } else if ((i + d) <= 1) {
                        names.add("External SD Card");
                    } else if(((String) mountPaths.get(i)).contains("usb")) {
                        names.add("USB Storage");
                    } else {
                        names.add("External SD Card "+(i+d));
                    }
                }
            }
        }
        labels = new String[names.size()];
        labels=(String[])names.toArray(labels);
        paths= new String[mountPaths.size()];
        paths=(String[])mountPaths.toArray(paths);
        // count is the smaller length, so any index below it is valid in both arrays.
        count = labels.length<paths.length ? labels.length:paths.length;
        mountPaths.clear();
    }

    private static void removeMissingPaths(){
        for (int i=0; i < mountPaths.size(); i++){
            File f = new File((String)mountPaths.get(i));

            boolean exists = f.exists();
            boolean isDirectory = f.isDirectory();
            if (!exists || !isDirectory){
                // Stepping i back rechecks the slot the next entry has just shifted into.
                mountPaths.remove(i--);
            }
        }
    }
}
