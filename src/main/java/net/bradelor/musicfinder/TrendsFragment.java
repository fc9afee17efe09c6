/*
 * Lists the genres that Genre.loadAll returns. On a tap, it reports the genre name to the host
 * activity and opens GenreTracksActivity for that genre. The host must implement StringCallback,
 * and the fragment holds it from onAttach to onDetach. The genre list is loaded in onCreate and
 * the same list backs the adapter, so a clicked position indexes it directly.
 */
package net.bradelor.musicfinder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.bradelor.R;

public class TrendsFragment  extends android.support.v4.app.Fragment  implements AdapterView.OnItemClickListener {

    private AbsListView listView;
    private StringCallback listener;
    private ArrayList genres;
    private GenreAdapter adapter;
    private View rootView;

    public TrendsFragment() { }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        try {
            // A host that does not implement StringCallback fails to attach with a
            // ClassCastException.
            this.listener = (StringCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so the adapter exists when the list view is wired up.
        this.genres = Genre.loadAll(this.getActivity().getApplicationContext());
        this.adapter = new GenreAdapter(this.getActivity(), R.layout.music_trend_lay, this.genres);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.music_fragment_trends_list, container, false);

        // The layout must contain a list view with the id android.R.id.list.
        this.listView = (AbsListView) view.findViewById(android.R.id.list);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);

        this.rootView = view;

        return view;
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView parentView, View vv, int position, long id) {

        // The listener is null after onDetach(), so clicks from then on are ignored.
        if (null == this.listener) {
            return;
        }

        String genre = ((Genre) this.genres.get(position)).getName();
        // The host receives the genre before the new activity starts.
        this.listener.onValue(genre);
        Intent intent = new Intent(this.getActivity(), GenreTracksActivity.class);
        Bundle bundle = new Bundle();
        // The genre name is passed to the new activity under the "genreName" key.
        bundle.putString("genreName", genre);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {

        super.onDetach();
        this.listener = null;
    }
}
