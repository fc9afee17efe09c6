/*
 * Maps a dashboard row to a FileMain launch: category rows fill the shared StorList.mediaFiles
 * before the intent is sent, and drive rows pass a path instead. Rows are matched by title first
 * and by position only after that.
 */
package net.bradelor.file;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens FileMain from a dashboard row: a drive or the root with its path, a media category with
 * its type after collecting that category's files into StorList.mediaFiles. Headers do nothing.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final StorList storList;

    ItemClickListener(StorList storList) {
        this.storList = storList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = storList.navTitles[position];
        Intent intent = new Intent(storList, FileMain.class);
        // Cleared on every tap, headers included, so FileMain never sees files from an earlier
        // category.
        StorList.mediaFiles.clear();
        if (title.equals("Explore Drives") || title.equals("Quick View")) {
            // Header rows start nothing, though the media list has already been emptied.
            return;
        } else if (title.equals("[Root]")) {
            intent.putExtra("path", "/");
        } else if (title.equals("Music")) {
            // The list is filled before FileMain starts, since FileMain reads the type and uses
            // the files already collected.
            storList.collectAudio();
            intent.putExtra("type", "music");
        } else if (title.equals("Videos")) {
            storList.collectVideos();
            intent.putExtra("type", "video");
        } else if (title.equals("Images")) {
            storList.collectImages();
            intent.putExtra("type", "image");
        } else if (title.equals("Documents")) {
            storList.collectAllFiles();
            intent.putExtra("type", "docs");
        } else if (position - 1 < StorageScanner.count) {
            // Drive rows follow the order of StorageScanner.paths from position 1.
            intent.putExtra("path", StorageScanner.paths[position - 1]);
        } else {
            // With no drive found, the one "External Storage" row stands for the primary storage.
            intent.putExtra("path", Environment.getExternalStorageDirectory().getPath());
        }
        // A single startActivity serves every branch that did not return early.
        storList.startActivity(intent);
    }
}
