/*
 * Scans for obsolete package files, sorts the result and tells the handler to show it. The
 * isScanning flag keeps a second run from starting while one is active.
 */
package net.bradelor.ram;

import java.util.Collections;

class ScanRunnable implements Runnable
{
    final ObsoleteAPKs activity;
    
    ScanRunnable(final ObsoleteAPKs activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (!this.activity.isScanning) {
            this.activity.isScanning = true;
            try {
                System.currentTimeMillis();
                this.activity.scannedApks = this.activity.scanObsoleteApks();
                // A cancelled scan keeps the old lists and sends no message.
                if (!this.activity.cancelled) {
                    // Both fields receive the same list object, so the two sorts act on one list.
                    this.activity.apkList = this.activity.scannedApks;
                    this.activity.apkItems = this.activity.scannedApks;
                    Collections.sort(this.activity.apkList, this.activity.sortComparator);
                    Collections.sort(this.activity.apkItems, this.activity.sortComparator);
                    // Code 3 makes the handler publish the list and end the scanning state.
                    this.activity.handler.sendEmptyMessage(3);
                    this.activity.isScanning = false;
                }
            }
            catch (Exception ex) {}
            finally {
                // Reset here as well, so an exception, which is swallowed above, still lets the
                // next run start.
                this.activity.isScanning = false;
            }
        }
    }
}
