/*
 * Shows a map, follows GPS and handles place searches. GPS updates put the current position in the
 * info text and start a reverse geocode. Searches arrive as intents: geo: data places a marker
 * directly, and a query runs a geocode task. Static fields share the map, the marker and the
 * activity itself with those tasks and listeners, so onCreate must run before searchPlace is used.
 */
package net.bradelor.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import net.bradelor.R;

/**
 * Map screen: searches places by name (one match gets a marker, several open a pick list) and
 * shows the current position with its address.
 */
public class MapsAct extends Activity implements LocationListener {
	static GoogleMap map;
	static LatLng markerPosition;
	static MarkerOptions markerOptions;
	/**
	 * Upper bound on geocoder results, read again from the settings in every onResume.
	 */
	static int maxResults = 5;
	static Context context;

	ArrayList<Address> addressList;
	Geocoder geocoder;
	Dialog dialog;
	LatLng currentPosition;
	String currentAddress;
	String locationText;
	TextView infoText;
	View resultView;
	SearchView searchView;
	private GpsStatusListener gpsStatusListener;

	static void searchPlace(String query) {
		// Casts the stored context, so it needs the MapsAct set in onCreate.
		new GeocodeListTask((MapsAct) context).execute(query);
	}

	/** The suggestion's intent data: "geo:lat,lng", with the place's first line as q when asked. */
	static String toIntentData(Address address, boolean withName) {
		// Latitude 48.1 and longitude 11.5 with first line "Main St" give
		// "geo:48.1,11.5?q=Main%20St"; without a name, or with no first line, the query part is
		// left out.
		String data = "geo:" + address.getLatitude() + "," + address.getLongitude();
		return withName && address.getAddressLine(0) != null ? data + "?q=" + Uri.encode(address.getAddressLine(0)) : data;
	}

	boolean isNetworkConnected() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		geocoder = new Geocoder(this);
		setContentView(R.layout.map_act);
		map = ((MapView) findViewById(R.id.map)).getMap();
		infoText = (TextView) findViewById(R.id.map_info);
		resultView = findViewById(R.id.map_result);

		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// With GPS on, updates come every 1000 ms with no minimum distance; with it off, a dialog
		// offers the location settings and no updates are requested.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			gpsStatusListener = new GpsStatusListener(this);
			locationManager.addGpsStatusListener(gpsStatusListener);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
		} else {
			dialog = new Dialog(this, R.style.hidetitle);
			dialog.setContentView(R.layout.custom_alti);
			((TextView) dialog.findViewById(R.id.texth)).setText(R.string.map_gps_off);
			dialog.findViewById(R.id.acceptButtontr).setOnClickListener(new LocationSettingsClickListener(this));
			dialog.findViewById(R.id.declineButtontr).setOnClickListener(new DismissClickListener(this));
			dialog.show();
		}
		// The launching intent is handled the same way as later ones from onNewIntent.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/** A picked suggestion carries its place as geo: data; a typed search carries the query. */
	private void handleIntent(Intent intent) {
		// Only search and view intents are handled; any other intent leaves the map as it is.
		if (!Intent.ACTION_SEARCH.equals(intent.getAction()) && !Intent.ACTION_VIEW.equals(intent.getAction()))
			return;
		if (intent.getData() != null && "geo".equals(intent.getData().getScheme())) {
			// getSchemeSpecificPart decodes the text, so "geo:48.1,11.5?q=Main%20St" splits into
			// "48.1,11.5" and "Main St"; without "?q=" the marker has no title.
			String[] place = intent.getData().getSchemeSpecificPart().split("\\?q=");
			String[] latLng = place[0].split(",");
			markerPosition = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
			markerOptions = new MarkerOptions().position(markerPosition).title(place.length > 1 ? place[1] : null);
			// Earlier markers are removed, so only the chosen place is marked.
			map.clear();
			map.addMarker(markerOptions);
			map.moveCamera(CameraUpdateFactory.newLatLng(markerPosition));
		} else if (intent.getStringExtra(SearchManager.QUERY) != null) {
			new GeocodeSearchTask().execute(intent.getStringExtra(SearchManager.QUERY));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		maxResults = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this)
				.getString("pref_map_max_results", "5"));
	}

	@Override
	protected void onDestroy() {
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
		// Location updates are removed even when none were requested; the status listener exists
		// only when GPS was on in onCreate.
		if (gpsStatusListener != null)
			((LocationManager) getSystemService(LOCATION_SERVICE)).removeGpsStatusListener(gpsStatusListener);
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
		// Each coordinate keeps five decimals, so 48.137154 shows as "48.13715" after the label.
		locationText = String.format("%s %.5f, %.5f", getString(R.string.map_current_position),
				location.getLatitude(), location.getLongitude());
		infoText.setText(locationText);
		resultView.setVisibility(View.VISIBLE);
		// Every fix starts a new reverse geocode of the position.
		new ReverseGeocodeTask(this, this).execute(currentPosition);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog id 3, the place pick list, is built here, and addressList must hold the
		// matches before it is shown.
		if (id != 3)
			return null;
		// Each row is the address's first line and its country name, in addressList order, so a
		// picked index maps back to the list.
		String[] rows = new String[addressList.size()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = addressList.get(i).getAddressLine(0) + " " + addressList.get(i).getCountryName();
		AlertDialog pick = new AlertDialog.Builder(this).setTitle(R.string.map_pick_place)
				.setItems(rows, new AddressPickListener(this)).create();
		pick.setOnCancelListener(new DialogCancelListener(this));
		return pick;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.map_menu, menu);
		// The search view takes its configuration from this activity's searchable info; query,
		// close and search-click events go to the listeners set below.
		searchView = (SearchView) menu.findItem(R.id.map_search).getActionView();
		searchView.setSearchableInfo(((SearchManager) getSystemService(SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		searchView.setOnCloseListener(new SearchCloseListener(this));
		searchView.setOnSearchClickListener(new ConnectionClickListener(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.map_settings) {
			// Settings is handled here and returns true; other items go to the superclass.
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
