package net.bradelor.recorder;

import android.widget.Toast;

/**
 * Says that the SD card is not mounted. RecordingsLoader posts it to the UI thread, as a toast
 * can't be made on its worker thread.
 */
class UnmountedToastRunnable implements Runnable {

    final RecordListFragment owner;

    UnmountedToastRunnable(RecordListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.activity.getApplicationContext(), "SD Card was not mounted!", Toast.LENGTH_SHORT).show();
    }
}
