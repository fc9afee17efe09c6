package net.bradelor.musicfinder;

import android.os.Bundle;
import android.view.Menu;

import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.Ion;

import net.bradelor.R;

/**
 * 
 * Sub-activity for showing tracks collection for one typical genre
 * 
 */
public class GenreTracksActivity extends PlaylistActivity {
	/**
	 * Name of the genre whose tracks are shown
	 */
	private String genreName;

	/**
	 * Requests the tracks of the genre.
	 **/
	@Override
	public void onDataLoaded() {
		super.onDataLoaded();
		// A null genre name skips the request, so this does nothing until onCreate has read the
		// name.
		if (genreName != null) {
			setLoading(true);
			// The name is lowercased first, so "Rock" and "rock" build the same URL.
			String uri = ApiUrls.getInstance().getGenreUrl(
					genreName.toLowerCase());
			Builders.Any.B dataRequest = Ion
					.with(getApplicationContext()).load((uri));
			dataRequest.asJsonArray().setCallback(new TracksResponseListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();

		// The launching intent must carry extras; getExtras() returns null when there are none.
		genreName = extras.getString("genreName");
		playlistName = "mGenreName";
		setTitle(genreName);
		// Runs after genreName is set, because the request above is skipped while it is null.
		this.onDataLoaded();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.music_playlist, menu);
		playerMenuItem = menu.findItem(R.id.action_player);
		updatePlayerMenu();
		return super.onCreateOptionsMenu(menu);
	}
}
