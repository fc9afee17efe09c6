/*
 * Builds the tab's list over TrackStore's shared track list and puts the adapter in the store's
 * playlistAdapter field. When the view goes, it releases that adapter's receivers.
 */
package net.bradelor.musicfinder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.bradelor.R;

/**
 * The playlist tab: lists the tracks of the TrackStore, follows its changes and plays the tapped one.
 */
public class SearchFragment extends android.support.v4.app.Fragment {

    private TrackListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_fragment_playlist, container, false);
        ListView listView = (ListView) view.findViewById(R.id.playlist);
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        adapter = new TrackListAdapter(getActivity(), TrackStore.getInstance().getTracks());
        // Code holding the store reaches this adapter through the field, and each new view
        // replaces it there.
        TrackStore.getInstance().playlistAdapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TrackClickListener(TrackStore.getInstance().getTracks()));
        return view;
    }

    @Override
    public void onDestroyView() {
        // onCreateView set the adapter before this runs, so it is never null here.
        adapter.unregisterReceivers();
        super.onDestroyView();
    }
}
