/*
 * Rebuilds the fragment's recording list in a background task and then installs a fresh adapter.
 * On the UI thread, onPreExecute clears owner.records, detaches the adapter and sets the loading
 * flag. The worker then fills records from a directory scan and drops one entry if a removal was
 * requested. finishLoading builds a new RecordingListAdapter over the same list, restores the
 * player's selected position and starts a DurationLoader. requestRemove and addRecording let other
 * code change the list while the load runs.
 */
package net.bradelor.recorder;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import net.bradelor.R;

class RecordingsLoader extends AsyncTask {
    final RecordListFragment owner;
    /**
     * True from onPreExecute until the worker has added the scanned entries; read through
     * isLoading.
     */
    private boolean loading = false;
    private boolean removeRequested = false;

    /**
     * File name of the entry to drop after the scan, matched by exact equality with getFilePath;
     * cleared again in finishLoading.
     */
    private String removeName = "";
    private long startTime;

    RecordingsLoader(RecordListFragment recordListFragment) {
        this.owner = recordListFragment;
    }

    /**
     * Lists the matching files, skipping the name given by getRecorderStatus. Returns an empty
     * list if storage is unmounted, the directory cannot be created or listed, or the task is
     * cancelled mid-scan. Durations start at 0 and are filled in later by DurationLoader.
     */
    private CopyOnWriteArrayList scanRecordings() {
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ArrayList list = new ArrayList();
            File file = new File(BaseRecorder.RECORDING_DIR);
            if (file.exists() || file.mkdirs()) {
                String f = this.owner.activity.getRecorderStatus();
                Log.w("FNProcess", "filename: " + f);
                File[] files = file.listFiles(new RecordingFileFilter(this, f));
                for (int i = 0; files != null && i < files.length; i++) {
                    if (this.isCancelled()) {
                        return new CopyOnWriteArrayList();
                    }
                    list.add(new RecordingInfo(files[i].getName(), 0, files[i].length(), files[i].lastModified()));
                }
                // The comparator never reorders, so the list keeps whatever order listFiles
                // returned, which File does not define.
                Collections.sort(list, new NoOpComparator(this));
                return new CopyOnWriteArrayList(list);
            } else {
                return new CopyOnWriteArrayList();
            }
        } else {
            // The worker thread cannot touch the UI, so the runnable is posted to the UI thread
            // instead.
            this.owner.activity.runOnUiThread(new UnmountedToastRunnable(this.owner));
            return new CopyOnWriteArrayList();
        }
    }

    protected Boolean loadRecordings(Void... params) {
        Log.w("FragmentPlayer", "Before load: " + SystemClock.uptimeMillis() + " Size " + owner.records.size());
        // Appends to the list that onPreExecute emptied; an entry that addRecording put at the
        // front during the scan stays ahead of the scanned ones.
        owner.records.addAll(scanRecordings());
        Log.w("FragmentPlayer", "After load: " + SystemClock.uptimeMillis() + " Size " + owner.records.size());
        this.loading = false;
        // Only a request made before this point is applied by this task. Only the first matching
        // entry is removed.
        if (this.removeRequested) {
            this.removeRequested = false;
            Iterator iterator = owner.records.iterator();
            while (iterator.hasNext()) {
                RecordingInfo record = (RecordingInfo) iterator.next();
                if (record.getFilePath().equals(removeName)) {
                    // The loop breaks right after the removal, so the iterator is never advanced
                    // over a changed list.
                    owner.records.remove(record);
                    break;
                }
            }
        }
        Log.w("FragmentPlayer", "doInBackground: " + (SystemClock.uptimeMillis() - startTime));
        // The result is null, so finishLoading receives a null Boolean, which it does not read.
        return null;
    }

    protected void finishLoading(Boolean result) {
        super.onPostExecute(result);
        this.removeName = "";
        // The adapter wraps the same owner.records list that DurationLoader later updates in
        // place. Its notifyDataSetChanged calls therefore show the new durations.
        owner.adapter = new RecordingListAdapter(this.owner, owner.activity.getApplicationContext(), R.layout.record_list_item, this.owner.records);
        owner.setListAdapter(owner.adapter);
        owner.updateEmptyView();
        // The selection is restored only when a player service reference is present.
        if (owner.playerService != null) {
            owner.listView.setSelection(owner.playerService.getSelectedPosition());
        }
        // A new DurationLoader is made for each load because an AsyncTask instance can run only
        // once. It reads the list this task just filled.
        owner.durationLoader = new DurationLoader(this.owner);
        owner.durationLoader.execute(new String[0]);

    }

    /**
     * Takes effect only if called before the worker reaches its removal check in loadRecordings.
     */
    public void requestRemove(String fileName) {
        removeRequested = true;
        removeName = fileName;
    }

    public void addRecording(RecordingInfo newRecording) {
        Log.w("FragmentPlayer", "Before add: " + SystemClock.uptimeMillis() + " Size " + owner.records.size());
        // New recordings go to the front of the list, ahead of scanned entries.
        owner.records.add(0, newRecording);
        Log.w("FragmentPlayer", "After add: " + SystemClock.uptimeMillis() + " Size " + owner.records.size());
    }

    public boolean isLoading() {
        return this.loading;
    }


    @Override
    protected Object doInBackground(Object... params) {
        return this.loadRecordings();
    }

    @Override
    protected void onPostExecute(Object result) {
        this.finishLoading((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Taken on the UI thread before the worker starts, so the worker's final log covers the
        // whole background run.
        startTime = SystemClock.uptimeMillis();
        Log.w("FragmentPlayer", "Before clear: " + SystemClock.uptimeMillis() + " Size " + owner.records.size());
        owner.records.clear();
        // The list holds no adapter while the worker refills records; finishLoading sets a new one.
        owner.setListAdapter(null);
        Log.w("FragmentPlayer", "After clear: " + SystemClock.uptimeMillis() + " Size " + owner.records.size());
        this.loading = true;
        // The empty-list text stays hidden while loading; finishLoading calls updateEmptyView once
        // records are in.
        owner.txtNotRecords.setVisibility(View.INVISIBLE);
    }
}
