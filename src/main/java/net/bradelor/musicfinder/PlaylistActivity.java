/*
 * Shows tracks in a list with a loading view and a player menu item. onCreate finds the list, its
 * empty view and the loading view. showResults later builds a TrackListAdapter over the tracks and
 * a TrackClickListener over that same list, and onDestroy releases the adapter's receivers.
 * setLoading swaps the loading view and the list, so only one of them is visible at a time.
 */
package net.bradelor.musicfinder;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import net.bradelor.R;

/**
 * A screen listing tracks that a request loads: subclasses send the request in onDataLoaded and
 * hand the tracks to showResults.
 */
public class PlaylistActivity extends BaseActivity {

    protected String playlistName;
    /**
     * Left null here; updatePlayerMenu does nothing until it is set.
     */
    protected MenuItem playerMenuItem;
    private ListView listView;
    private View loadingView;
    private TrackListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activity_playlist);
        listView = (ListView) findViewById(R.id.playlist);
        listView.setEmptyView(findViewById(android.R.id.empty));
        loadingView = findViewById(R.id.loading_container);
    }

    @Override
    protected void onDestroy() {
        // The adapter exists only once showResults has run, so a screen closed before its tracks
        // arrive has no receivers to release.
        if (adapter != null) {
            adapter.unregisterReceivers();
        }
        super.onDestroy();
    }

    /** Subclasses request their tracks here. */
    public void onDataLoaded() {
    }

    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        listView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    public void showResults(ArrayList tracks) {
        adapter = new TrackListAdapter(this, tracks);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TrackClickListener(tracks));
    }

    /** Shows the player item only while the player has a track. */
    public void updatePlayerMenu() {
        if (playerMenuItem != null) {
            playerMenuItem.setVisible(PlaybackController.getInstance().isPlayerVisible());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_player) {
            PlaybackController.getInstance().showPlayer();
        }
        return super.onOptionsItemSelected(item);
    }
}
