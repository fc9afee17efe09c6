/*
 * Exercises the map screen with a geocoder shadow that ignores the query and returns the first
 * entries of a static list of places the test fills in. Searches, suggestions, location fixes and
 * settings all reach the activity through that one list, so each test fills it after starting the
 * activity and before acting. Work that MapsAct runs off the main thread is made to run inline,
 * and the main looper is idled after each action so posted results reach the UI before the
 * asserts. MapsAct.markerOptions and MapsAct.map are static, so a test clears markerOptions itself
 * when it needs to prove that no marker was made.
 */
package net.bradelor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.MenuItem;
import android.view.View;
import android.widget.ActionMenuView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bradelor.R;
import net.bradelor.Target23Location;
import net.bradelor.ViewFinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { MapsActTest.Places.class, Target23Location.class })
public class MapsActTest {
	/** The geocoding service: every lookup finds the places the test names. */
	@Implements(Geocoder.class)
	public static class Places {
		/**
		 * Static, so it outlives each activity and each test; setUp clears it before every test.
		 */
		static final List<Address> known = new ArrayList<>();

		/**
		 * Reporting the service as present keeps lookups going to the two methods below.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		/**
		 * The name is never looked at: any query finds the first max known places, in list order.
		 */
		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			// Copied into a fresh list so the caller can't change known through it; for example,
			// max 1 with two places gives only the first, and an empty known gives an empty list.
			return new ArrayList<>(known.subList(0, Math.min(max, known.size())));
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			// Reverse lookup ignores the coordinates and gives the same answer as a name search,
			// so a fix anywhere resolves to the first known place.
			return getFromLocationName("", max);
		}
	}

	private static Address place(String line, double lat, double lng) {
		Address a = new Address(Locale.US);
		a.setAddressLine(0, line);
		a.setAddressLine(1, "France");
		a.setLocality("Paris");
		a.setCountryName("France");
		a.setLatitude(lat);
		a.setLongitude(lng);
		return a;
	}

	private ActivityController<MapsAct> controller;

	@Before
	public void setUp() {
		// Stops places added by an earlier test from turning a single match into a pick list.
		Places.known.clear();
		// Background work then runs at once on the calling thread, and its posted result waits in
		// the main looper until the test idles it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	// The GPS provider's state is set before the activity is built, so the activity sees it from
	// its first lifecycle call.
	private MapsAct start(boolean gps) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		// setup drives the activity through create, start, resume and becoming visible.
		controller = Robolectric.buildActivity(MapsAct.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(controller.get()).getOptionsMenu(); // the action bar's menu
		return controller.get();
	}

	private static void search(MapsAct act, String text) {
		// The second argument submits the query, which starts the geocoder lookup.
		act.searchView.setQuery(text, true);
		// Delivers the lookup's posted result, so the marker or pick list exists before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void searchPutsAMarkerOrOffersThePickList() {
		MapsAct act = start(true);
		Places.known.add(place("Tour Eiffel", 48.858, 2.294));
		search(act, "eiffel");
		assertEquals("Tour Eiffel France", MapsAct.markerOptions.getTitle());
		assertEquals(48.858, MapsAct.map.getCameraPosition().target.latitude, 1e-9);

		Places.known.add(place("Louvre", 48.861, 2.336));
		search(act, "paris");
		// With two known places the stub returns both, so the activity asks the user to choose.
		AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, pick.getListView().getCount());
		// Index 1 is the Louvre, the second entry in known.
		shadowOf(pick).clickOnItem(1);
		assertEquals("Louvre", MapsAct.markerOptions.getTitle());
		assertEquals(2.336, MapsAct.map.getCameraPosition().target.longitude, 1e-9);

		Places.known.clear();
		// Cleared because markerOptions is static and still holds the Louvre; a null afterwards
		// proves that the empty search placed nothing.
		MapsAct.markerOptions = null;
		search(act, "nowhere");
		assertNull(MapsAct.markerOptions);
		// With no match, the latest toast is the one shown when the search began.
		assertEquals("Searching Map...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPlaceGivenAsOneLineKeepsItsNameOnTheMarker() {
		MapsAct act = start(true);
		Address eiffel = new Address(Locale.US); // the whole address on one line
		eiffel.setAddressLine(0, "Tour Eiffel");
		eiffel.setCountryName("France");
		eiffel.setLatitude(48.858);
		eiffel.setLongitude(2.294);
		Places.known.add(eiffel);
		search(act, "eiffel");
		assertEquals("Tour Eiffel France", MapsAct.markerOptions.getTitle());
	}

	@Test
	public void typedTextOffersSuggestions() {
		start(true);
		Places.known.add(place("Tour Eiffel", 48.858, 2.294));
		// Queries the suggestion provider with the typed text as the only selection argument; the
		// stub returns Tour Eiffel whatever the text.
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://net.bradelor.map.MySuggestionProvider/search_suggest_query"), null, " ?",
				new String[] { "Eiff" }, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("Tour Eiffel", cursor.getString(1));
		// The fourth column is a geo URI with the coordinates, and the name as its query with the
		// space encoded as %20.
		assertEquals("geo:48.858,2.294?q=Tour%20Eiffel", cursor.getString(3));
		// picking it opens the map on that place
		controller.newIntent(new Intent(Intent.ACTION_SEARCH, Uri.parse(cursor.getString(3))));
		// The intent carries only the URI, so the marker's name must come from its q parameter,
		// and no country is added to it.
		assertEquals("Tour Eiffel", MapsAct.markerOptions.getTitle());
	}

	@Test
	public void aLocationFixShowsThePositionAndItsAddress() {
		MapsAct act = start(true);
		Places.known.add(place("1 Rue de Rivoli", 48.8606, 2.3376));
		LocationManager lm = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
		// Every registered GPS status listener is told of a first fix, as the platform would do.
		for (GpsStatus.Listener listener : shadowOf(lm).getGpsStatusListeners())
			listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(act.getString(R.string.map_act_toast_fix_gps), ShadowToast.getTextOfLatestToast());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.8606);
		fix.setLongitude(2.3376);
		fix.setTime(System.currentTimeMillis());
		// Stamped with the current time, so the fix is a fresh reading.
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		String info = ((TextView) act.findViewById(R.id.map_info)).getText().toString();
		// Coordinates are shown to five decimals, and the stub's reverse lookup supplies the
		// street and locality, joined by commas.
		assertTrue(info, info.contains("48.86060, 2.33760") && info.contains("1 Rue de Rivoli, Paris,"));
	}

	@Test
	public void gpsOffOffersTheLocationSettings() {
		MapsAct act = start(false);
		// With GPS off at start, act.dialog is showing, and its accept button opens the system
		// location settings.
		act.dialog.findViewById(R.id.acceptButtontr).performClick();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(act).getNextStartedActivity().getAction());
	}

	@Test
	public void settingsLimitThePlacesListed() {
		MapsAct act = start(true);
		shadowOf(act).clickMenuItem(R.id.map_settings);
		Intent next = shadowOf(act).getNextStartedActivity();
		// Builds the settings screen from the intent the menu started, so its preferences are the
		// ones the activity reads.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
		((ListPreference) settings.findPreference("pref_map_max_results")).setValue("1");
		// The new maximum is set only after the activity has started, so the test pauses and
		// resumes it before searching.
		controller.pause().resume();
		Places.known.add(place("Tour Eiffel", 48.858, 2.294));
		Places.known.add(place("Louvre", 48.861, 2.336));
		// Forgets any earlier dialog, so a null below means no pick list was shown.
		ShadowDialog.reset();
		search(act, "paris");
		assertNull(ShadowDialog.getLatestDialog());
		// With the limit at 1 the stub returns only Tour Eiffel, so it is placed directly.
		assertEquals("Tour Eiffel France", MapsAct.markerOptions.getTitle());
	}

	@Test
	public void closingTheSearchHidesTheResultPanel() {
		MapsAct act = start(true);
		// Finds the search item through the action bar's ActionMenuView inside the window's decor.
		MenuItem searchItem = ViewFinder.find(act.getWindow().getDecorView(), ActionMenuView.class).getMenu()
				.findItem(R.id.map_search);
		// A fix with only a time set, at 0,0, is enough to make the result panel show.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) act.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, act.resultView.getVisibility());
		// the user opens the search, from the bar's item or the search view's icon, and closes it empty
		searchItem.expandActionView();
		// The search view's built-in buttons have only framework ids, so they are looked up by
		// name in the android package.
		act.searchView.findViewById(act.getResources().getIdentifier("search_button", "id", "android")).performClick();
		act.searchView.setQuery("", false);
		View close = act.searchView.findViewById(act.getResources().getIdentifier("search_close_btn", "id", "android"));
		// The close button must be visible for the click to act as the user's tap would.
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertEquals(View.GONE, act.resultView.getVisibility());
	}
}
