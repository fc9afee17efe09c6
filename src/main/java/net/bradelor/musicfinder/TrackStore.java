/*
 * Singleton playlist held in memory. It is saved as a comma-joined id list in the "music"
 * preferences, and each id's row is read back from the track table. Every change is saved at once
 * and the playlist tab's adapter is notified.
 */
package net.bradelor.musicfinder;

import android.database.Cursor;
import android.widget.BaseAdapter;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The playlist: its tracks are rows of the track table, and their ids, in order, are saved in the
 * "playlist" setting so that the playlist survives a restart.
 */
public class TrackStore {

    private static TrackStore instance = new TrackStore();

    private ArrayList tracks = new ArrayList();
    /** The playlist tab's adapter, told of each change. */
    BaseAdapter playlistAdapter;

    public static TrackStore getInstance() {
        return instance;
    }

    /**
     * Needs SessionManager's prefs and the database helper to be ready. An empty setting gives no
     * ids, and an id with no row adds nothing. For example, "7,3" loads 7's rows and then 3's,
     * keeping the order.
     */
    void load() {
        tracks = new ArrayList();
        String ids = SessionManager.getInstance().prefs.getString("playlist", "");
        for (String id : TextUtils.split(ids, ",")) {
            Cursor cursor = DatabaseHelper.getInstance().database.rawQuery(
                    "SELECT * FROM track WHERE track_id = ?", new String[] { id });
            tracks.addAll(Track.fromCursor(cursor));
            cursor.close();
        }
    }

    private void save() {
        ArrayList ids = new ArrayList();
        for (Object track : tracks) {
            ids.add(((Track) track).trackId);
        }
        // commit writes synchronously before the adapter is told of the change.
        SessionManager.getInstance().prefs.edit().putString("playlist", TextUtils.join(",", ids)).commit();
        if (playlistAdapter != null) {
            playlistAdapter.notifyDataSetChanged();
        }
    }

    public ArrayList getTracks() {
        return tracks;
    }

    public void addTrack(Track track) {
        // The row is stored before the id is saved, so a later load can find it. Adding the same
        // track twice keeps two entries.
        track.saveToDatabase();
        tracks.add(track);
        save();
    }

    public void removeTrack(Track track) {
        for (int i = 0; i < tracks.size(); i++) {
            // Removes only the first entry with a matching trackId. Nothing is saved when none
            // matches.
            if (((Track) tracks.get(i)).trackId.equals(track.trackId)) {
                tracks.remove(i);
                save();
                return;
            }
        }
    }

    public boolean containsTrack(Track track) {
        for (Object item : tracks) {
            if (((Track) item).trackId.equals(track.trackId)) {
                return true;
            }
        }
        return false;
    }

    /** Where downloaded tracks are kept. */
    public String getDirectory() {
        File directory = new File(SessionManager.getInstance().context.getFilesDir(), "music");
        // Creates the folder if it is missing, then returns its path.
        directory.mkdirs();
        return directory.getPath();
    }
}
