/*
 * Fills in the duration text of each entry in the owning fragment's record list on a background
 * task. It opens each file from the recordings directory with a MediaPlayer and reads its length.
 * Every sixth entry it publishes progress, and the UI-thread handler redraws the adapter. The
 * post-execute step redraws once more for any leftover entries. The generic AsyncTask overrides
 * only cast and forward to the typed methods.
 */
package net.bradelor.recorder;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

class DurationLoader extends AsyncTask {
    final RecordListFragment owner;
    private long startTime;
    /**
     * Counts entries handled since the last refresh; it is reset after each batch of six, so at
     * the end it holds the remainder.
     */
    private int progressCounter = 0;

    DurationLoader(RecordListFragment recordListFragment) {
        this.owner = recordListFragment;
    }

    protected Boolean computeDurations(String... params) {
        startTime = SystemClock.uptimeMillis();
        for (RecordingInfo recording : (CopyOnWriteArrayList<RecordingInfo>) owner.records) {
            if (isCancelled()) {
                break;
            }
            progressCounter++;
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                // The stored name is appended straight to RECORDING_DIR, so the path only resolves
                // if that directory string ends with a separator.
                mediaPlayer.setDataSource(new FileInputStream(new File(new StringBuilder(BaseRecorder.RECORDING_DIR).append(recording.getFilePath()).toString())).getFD());
                mediaPlayer.prepare();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A failed open or prepare is only printed; the duration is still read and stored, and
            // the loop moves on.
            int duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            recording.setDurationText(duration);
            // Refresh the list after every six entries
            if (progressCounter >= 6) {
                publishProgress(null);
                progressCounter = 0;
            }
        }

        return true;
    }

    protected void finishDurations(Boolean aVoid) {
        super.onPostExecute(aVoid);
        // Example: 14 records refresh at 6 and 12 and leave 2 here, so one final redraw is made;
        // exactly 12 records leave 0 and skip it.
        if (progressCounter > 0) {
            owner.adapter.notifyDataSetChanged();
        }
        Log.w("TimeUpdate", "TimeUpdate " + (SystemClock.uptimeMillis() - startTime));
    }

    protected void refreshList(Void... values) {
        // Skips the redraw when the fragment has no adapter yet.
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return computeDurations((String[]) params);
    }

    @Override
    protected void onPostExecute(Object aVoid) {
        finishDurations((Boolean) aVoid);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        refreshList((Void[]) values);
    }
}
