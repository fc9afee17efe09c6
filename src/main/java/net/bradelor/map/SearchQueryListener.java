/*
 * Handles search text for the map activity. Submitting starts a place search only when the network
 * is connected, and clearing the text while offline shows a warning toast.
 */
package net.bradelor.map;

import android.widget.SearchView;
import android.widget.Toast;

import net.bradelor.R;

class SearchQueryListener implements SearchView.OnQueryTextListener{

	final MapsAct activity;
	
	SearchQueryListener(MapsAct activity){
		this.activity = activity;
	}
	
    @Override
    public boolean onQueryTextChange(String query) {
        // 文字列が空になった時の処理
        if ((query == null || query.length() <= 0) && !activity.isNetworkConnected()) {
            Toast.makeText(activity.getApplicationContext(), R.string.connection_f, Toast.LENGTH_LONG).show();
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (activity.isNetworkConnected()) {
            //検索時の処理
        	MapsAct.searchPlace(query);
        	// Empties the box without resubmitting, since the false argument does not trigger
        	// submit again.
        	activity.searchView.setQuery("",false);
            activity.searchView.requestFocus();
            Toast.makeText(activity.getApplication(), "Searching Map...", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.connection_f, Toast.LENGTH_LONG).show();
        }
    	// Returning true on both branches marks the submit as handled.
    	return true;
    }

}
