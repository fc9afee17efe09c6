/*
 * Track list screen for one search. It titles itself with the query and loads matching tracks from
 * the search URL asynchronously.
 */
package net.bradelor.musicfinder;

import android.os.Bundle;

import com.koushikdutta.ion.Ion;

/**
 * Lists the tracks that match the query given in the "QUERY" extra.
 */
public class SearchResultsActivity extends PlaylistActivity {

    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; otherwise getExtras returns null and this line
        // throws.
        query = getIntent().getExtras().getString("QUERY");
        playlistName = query;
        setTitle(query);
        onDataLoaded();
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        setLoading(true);
        // The JSON array answer is handled by SearchCallback.
        Ion.with(getApplicationContext()).load(ApiUrls.getInstance().getSearchUrl(query))
                .asJsonArray().setCallback(new SearchCallback(this));
    }
}
