/*
 * A GPS altimeter screen that shows the current altitude in meters or feet, the coordinates in
 * degrees, minutes and seconds, an animated dial and a rolling altitude graph. onCreate finds the
 * views, registers the GPS status listener and offers location settings when GPS is off. onResume
 * reloads settings, asks once for consent through dialog 1 or requests fixes, and starts two tick
 * threads whose messages the handler turns into dial frames and graph samples.
 * LocationUpdateListener writes fixes into the package-private fields shared by these helper
 * classes and calls updateDisplay. onPause stops the threads, and onStop drops location updates
 * and saves the consent flag.
 */
package net.bradelor.altimeter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.bradelor.R;
import net.bradelor.ads.AdManager;
import net.bradelor.toast.ToastHelper;
import net.bradelor.views.AltimeterDialView;
import net.bradelor.views.AltimeterGraphView;

public class AltimeterAct extends Activity {
	final static String TAG = AltimeterAct.class.getSimpleName();
	private boolean keepScreenOn;
	private RelativeLayout mainLayout;
	private TextView altitudeText;
	private TextView coordinatesText;
	private TextView latitudeText;
	AltimeterDialView dialView;
	AltimeterGraphView graphView;
	LocationManager locationManager;
	LocationManager gpsManager;
	private DialTickThread dialThread;
	private GraphTickThread graphThread;
	private AdManager adHelper;
	private String unit;
	/**
	 * Best fix so far, as chosen by isBetterLocation; it starts from the provider's cached fix,
	 * and the listener reads coordinates and altitude from it.
	 */
	Location lastLocation;
	double latitude;
	double longitude;
	double altitude;
	/**
	 * Altitude before the latest fix; the dial animates from this value to altitude.
	 */
	double previousAltitude;
	boolean locationConfirmed = false;
	/**
	 * Float samples, one per graph tick, trimmed by AltitudeHandler to a rolling window.
	 */
	ArrayList altitudeHistory = new ArrayList();
	/**
	 * Dial animation frame from 0 to 31; each fix sets it back to 0 and the handler advances it.
	 */
	int animationStep;
	/**
	 * Built while the activity is constructed on the main thread, so messages from the tick
	 * threads are handled on that thread.
	 */
	Handler handler = new AltitudeHandler(this);
	Toast toast;
	Dialog gpsDialog;

	private boolean stringsEqual(String string, String otherString)
	{   
		// Null-aware comparison: two nulls count as equal, and one null against a value counts as
		// different.
		return string != null ? string.equals(otherString) : otherString == null;
	}

	/**
	 * Reuses the single gpsDialog: accept opens the location settings and decline closes the
	 * dialog and leaves the activity.
	 */
	private void showGpsDialog(){
		gpsDialog.setContentView(R.layout.custom_alti);
		Button dialogButton = (Button) gpsDialog.findViewById(R.id.acceptButtontr);
		dialogButton.setOnClickListener(new SettingsClickListener(this));
		Button dialogButton2 = (Button) gpsDialog.findViewById(R.id.declineButtontr);
		dialogButton2.setOnClickListener(new DismissExitClickListener(this));
		gpsDialog.show();
	}
	
	public void Share(View v) {
		// Plain-text send intent with the subject and the body followed by the package name
		// string, offered through a chooser.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.setType("text/plain");

		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.subject));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,getString(R.string.body)+
				getString(R.string.app_pkg_name));

		startActivity(Intent.createChooser(emailIntent, "Share via"));
	}

	/**
	 * Asks for an enabled provider with fine accuracy and no altitude, speed or bearing
	 * requirement; getBestProvider returns null when no enabled provider matches.
	 */
	public String findBestProvider(LocationManager locationManager) {
		Criteria criteria = new Criteria();
		criteria.setAltitudeRequired(false);
		criteria.setSpeedRequired(false);
		criteria.setBearingRequired(false);
		criteria.setAccuracy(Criteria.ACCURACY_FINE);

		String bestProvider = locationManager.getBestProvider(criteria, true);

		// Fall back to the network provider if no enabled provider matches
		if (bestProvider == null)
			bestProvider = LocationManager.NETWORK_PROVIDER;

		Log.i(TAG, "BestProvider = " + bestProvider);
		return bestProvider;
	}


	protected boolean isBetterLocation(Location location, Location currentBestLocation) {

		// Starts as true, so when there is no current best fix any new fix is accepted.
		boolean isBetterLocation = true;

		if (currentBestLocation != null) {
			// A new location is always better than no location
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			// A 30000 ms window: a fix more than 30 s newer always wins, and one more than 30 s
			// older always loses.
			boolean isSignificantlyNewer = timeDelta > (30 * 1000);
			boolean isSignificantlyOlder = timeDelta < -(30 * 1000);
			boolean isNewer = timeDelta > 0;

			if (isSignificantlyNewer) {
				isBetterLocation = true;
			} else if (isSignificantlyOlder) {
				isBetterLocation = false;
			} else if (!isSignificantlyNewer && !isSignificantlyOlder) {
				// The int cast truncates, so accuracies of 10.4 and 10.0 give a delta of 0 and
				// count as neither more nor less accurate.
				int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				boolean isSignificantlyLessAccurate = accuracyDelta > (200);

				boolean isFromSameProvider = stringsEqual(location.getProvider(),
						currentBestLocation.getProvider());

				// Example: a fix 5 s newer with accuracy 150 against 20 has a delta of 130; it is
				// less accurate but not by more than 200, so it wins only if it comes from the
				// same provider.
				if (isMoreAccurate) {
					isBetterLocation = true;
				} else if (isNewer && !isLessAccurate) {
					isBetterLocation = true;
				} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
					isBetterLocation = true;
				} else {
					isBetterLocation = false;
				}
			}

		}
		return isBetterLocation;
	}

	final void requestLocation() {
		// Seeds lastLocation with the provider's cached fix, which is null when the provider has
		// none.
		lastLocation = locationManager.getLastKnownLocation(findBestProvider(locationManager));

		if(locationManager.isProviderEnabled(findBestProvider(locationManager))){
			// A minimum time of 0 and a minimum distance of 0 ask for every update the provider
			// produces.
			locationManager.requestLocationUpdates(findBestProvider(locationManager), 0, 0, locationListener);
		}else{
			ToastHelper.show(this, toast, R.string.altimeter_act_toast_enable_gps);
			// Dialog 0 comes from onCreateDialog and offers the location settings.
			showDialog(0);
		}
	}
	/**
	 * Rounds each value to whole arc seconds and then splits off degrees, minutes and seconds.
	 * Example: -33.8688 * 3600 rounds to -121928; dividing by 3600 truncates toward zero to -33,
	 * and abs(-121928 % 3600) = 3128 gives 52' and 8", which prints as 33°52'8"S.
	 */
	public static String formatCoordinates(double latitude, String separator, double longitude) {
		String str;

		try {
			//Converts from decimal degrees to DDMMSS format
			int lat1, lon1, lat2, lon2;
			lat2 = (int) (Math.round(latitude * 3600));
			lat1 = lat2 / 3600;
			lat2 = Math.abs(lat2 % 3600);
			int lat3 = lat2 / 60;
			lat2 %= 60; //remainder of minutes is seconds

			lon2 = (int) (Math.round(longitude * 3600)); //convert to seconds
			lon1 = lon2 / 3600; //number of degrees
			lon2 = Math.abs(lon2 % 3600);
			int lon3 = lon2 / 60; //number of minutes
			lon2 %= 60; //remainder of minutes is seconds

			String latLetter;
			String lonLetter;

			//determines north/south and east/west
			if(latitude >= 0) {
				latLetter = "N";
			}
			else {
				latLetter = "S";
			}

			if(longitude >= 0) {
				lonLetter = "E";
			}
			else {
				lonLetter = "W";
			}

			str = Math.abs(lat1) + "\u00b0" +lat3+"'"+lat2 + "\"" +latLetter+" "+Math.abs(lon1)+"\u00b0" +
					lon3 +"'"+lon2+"\"" +lonLetter;
		} catch (Exception e) {
			// If anything above throws, both values are shown in decimal degrees with five places,
			// one per line.
			str = String.format("%8.5f", latitude) + "\n" + String.format("%8.5f", longitude);
		}

		return str;
	}

	final void updateDisplay() {		
		Resources res = getResources();
		String unit1 = res.getString(R.string.altimeter_act_unit_m);
		String unit2 = res.getString(R.string.altimeter_act_unit_ft);
		double lon, lat;
		lon = longitude;
		lat = latitude;
		// Rounds both values to 8 decimal places before formatting; Math.round returns a long, so
		// 180 * 100000000 still fits.
		lon = Math.round(lon *100000000);
		lon = lon/100000000;
		lat = Math.round(lat *100000000);
		lat = lat/100000000;
		String latlonstr = "";
		latlonstr += (formatCoordinates(lat, "", lon));
		String alti = "";

		// A unit of "m" shows meters to one decimal; any other value converts to feet. Example:
		// 100 m * 3.2808399 * 10 = 3280.84, which rounds to 3281 and shows as 328.1.
		if(unit.equals("m")){
			alti = Math.round(altitude*10)/10.0F + " "+unit1;
		}else{
			alti = Math.round(altitude*(float)3.2808399*10)/10.0F + " "+unit2;
		}

		altitudeText.setText(alti);
		coordinatesText.setText(latlonstr);

	}
	/**
	 * Field initializers run before onCreate, so this listener exists by the time requestLocation
	 * first uses it.
	 */
	LocationListener locationListener = new LocationUpdateListener(this);


	public void loadPreferences() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults: keep the screen on, location not yet confirmed, and meters.
		keepScreenOn = settings.getBoolean("pref_altimeter_keep_screen_on", true);
		locationConfirmed = settings.getBoolean("pref_altimeter_location_confirm", false);
		unit = settings.getString("pref_altimeter_unit", "m");
		if (keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Only the consent flag is written here; the unit and screen settings are only read in this
	 * class.
	 */
	public void savePreferences() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("pref_altimeter_location_confirm", locationConfirmed);
		editor.commit();
	}
	GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);

	public void showHelpDialog() {
		// A new dialog on each call; LinkMovementMethod lets links in the help text react to taps.
		final Dialog dialog = new Dialog(this,R.style.hidetitle);
		dialog.setContentView(R.layout.custom_hp);
		TextView text = (TextView) dialog.findViewById(R.id.texth);
		text.setMovementMethod(LinkMovementMethod.getInstance());
		Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		dialogButton.setOnClickListener(new DismissClickListener(this,dialog));
		final Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		text.setTypeface(font, Typeface.BOLD);
		text.setText(Html.fromHtml("<p><em>Altimeter Help</em></p>"+
				"</p><p><code>Altimeter app is a great tool for many outdoor activities such as,"+
				" mountain biking, camping, skiing, rock climbing, hiking, walking, traveling, elevation"+
				" or just want to check your coordinates.</code></p>"+
				"</p><p><code>App calculates your elevation via GPS whether you are in the mountains or in the city.</code></p>"+
				"</p><p><code>Altimeter app works great in offline mode thanks to the GPS sensor in your device.</code></p>"+
				"</p><p><code>Depending on the surrounding environment,"+
				" it may take some time to find GPS signal. </code></p>"+
				"</p><p><code>To initialize sensors, point your phone up towards the sky and move it in a figure 8 pattern.</code></p>"+
				"</p><p><code>With GPS Altimeter you can always check your altitude(elevation) with ease. "+
				"Elevaion is measured by your GPS sensor in meters or feets.(view settings). </code></p>"));
		dialog.show();
	}

	/**
	 * Dialog 0 offers the location settings while the provider is off. Dialog 1 asks once to use
	 * the location: Yes registers for fixes, No leaves the tool.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The listener gets the dialog id, so one class serves both dialogs; showDialog creates
		// each id once and reuses it on later calls.
		DialogClickListener listener = new DialogClickListener(this, id);
		return new AlertDialog.Builder(this)
				.setMessage(id == 0 ? R.string.altimeter_act_dlg_gps_off : R.string.altimeter_act_dlg_confirm)
				.setPositiveButton(R.string.yes, listener)
				.setNegativeButton(R.string.no, listener)
				.create();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.alti_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.alti_setup:
			// Request code 0; the changed settings are read again by loadPreferences in onResume
			// when this activity comes back.
			startActivityForResult(new Intent(AltimeterAct.this, AltimeterSetupAct.class), 0);
			break;
		case R.id.alti_help:
			showHelpDialog();
			break;
		case 4:
			Intent goToMarket = null;
			goToMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:Example Apps"));
			startActivity(goToMarket);
			break;

		default:
			break;
		}
		return false;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The overlay feature has to be requested before setContentView; the transparent action
		// bar lets the layout show through.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		setContentView(R.layout.altimeter_act);
		adHelper = new AdManager(this);
		final Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		adHelper.attachToRelative(R.id.altimeter_act_lower_layout, com.google.android.gms.ads.AdSize.BANNER);

		// Acquire a reference to the system Location Manager
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

		// Provides the first-fix toast; it is removed in onDestroy.
		locationManager.addGpsStatusListener(gpsStatusListener);

		mainLayout = (RelativeLayout) findViewById(R.id.altimeter_act_main_ll);
		dialView = (AltimeterDialView) findViewById(R.id.altimeter_act_dial);
		altitudeText = (TextView) findViewById(R.id.altimeter_act_tv_alt);
		altitudeText.setTypeface(font, Typeface.BOLD);
		coordinatesText = (TextView) findViewById(R.id.altimeter_act_tv_lon);
		latitudeText = (TextView) findViewById(R.id.altimeter_act_tv_lat);
		graphView = (AltimeterGraphView) findViewById(R.id.altimeter_act_graph);
		graphView.setPadding(0, 0, 0, 10);
		gpsDialog = new Dialog(this, R.style.hidetitle);
		// Checks the GPS provider itself, whereas requestLocation uses whichever provider
		// findBestProvider picks.
		gpsManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		if(!gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			showGpsDialog();
		}
		if(locationManager!=null){
			requestLocation();
		}
	}

	@Override
	protected void onDestroy() {
		adHelper.destroy();
		// Registered once in onCreate, so it goes with the activity.
		locationManager.removeGpsStatusListener(gpsStatusListener);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		adHelper.pause();
		super.onPause();
		// stopRunning only clears a flag, so each thread exits after its current sleep and can
		// post one more message.
		dialThread.stopRunning();
		graphThread.stopRunning();
	}
	@Override
	protected void onResume() {
		adHelper.resume();
		super.onResume();
		loadPreferences();
		if(!locationConfirmed){
			showDialog(1);
		}else{
			if(locationManager!=null){
				requestLocation();
			}
		}
		dialView.setUnit(unit);
		graphView.setUnit(unit);
		// New threads on every resume, because a Thread can only be started once. onPause stops
		// them.
		dialThread = new DialTickThread(this);
		dialThread.start();
		graphThread = new GraphTickThread(this);
		graphThread.start();
		LocationManager manager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// Checked on every resume, so coming back from the settings with GPS on closes the dialog.
		if(!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			showGpsDialog();
		}else{
			gpsDialog.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the requestLocationUpdates calls in requestLocation and the listener; saving
		// here keeps the consent flag so dialog 1 is not shown again.
		locationManager.removeUpdates(locationListener);
		savePreferences();
	}
}
