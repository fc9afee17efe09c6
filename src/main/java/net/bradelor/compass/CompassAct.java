/*
 * Runs a compass screen that turns orientation-sensor headings into a dial and a direction view,
 * and shows text for address, coordinates, altitude and air pressure. onResume reads the chosen
 * mode and the true-north setting from preferences, then registers sensor and location listeners.
 * onSensorChanged feeds updateBearing, which redraws the views and then the text through
 * updateInfoViews. CompassLocationListener and AddressThread write the shared location fields that
 * the text is built from. Mode 4 puts a camera preview behind the dial, opened by refreshMode and
 * the surface callbacks and released in onPause. onStop and onDestroy unregister the listeners.
 */
package net.bradelor.compass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import net.bradelor.R;
import net.bradelor.ads.AdManager;
import net.bradelor.camera.PreviewHandler;
import net.bradelor.camera.CameraManager;
import net.bradelor.location.LocationSample;
import net.bradelor.views.CompassView;
import net.bradelor.views.DirectionView;

public class CompassAct extends Activity implements SensorEventListener,
		SurfaceHolder.Callback {

	private Handler handler = new CompassHandler(this);
	private SensorManager sensorManager;
	private RelativeLayout rootLayout;
	CompassView compassView;
	private SurfaceHolder previewHolder;
	PreviewHandler sensorWorker;
	SurfaceView previewView;
	private AdManager adHelper;
	/**
	 * True from surfaceCreated until surfaceDestroyed; restartPreview uses it to decide whether it
	 * must register this activity as the surface callback first.
	 */
	private boolean surfaceReady;
	LocationListener locationListener;
	LocationManager locationManager;
	/**
	 * A second LocationManager handle, used only for the GPS-enabled check in onCreate.
	 */
	LocationManager providerManager;
	Dialog gpsDialog;
	DirectionView directionView;
	Geocoder geocoder;
	private TextView addressView;
	/**
	 * True only while mode 4 is active; CompassTouchListener checks it before sending a focus
	 * message to sensorWorker.
	 */
	boolean canReset;
	private TextView latitudeView;
	private TextView longitudeView;
	private TextView altitudeView;
	private TextView barometerView;
	/**
	 * Best fix so far, as judged by isBetterLocation; seeded in onCreate with the last known
	 * location.
	 */
	Location location;
	Address address;
	 String addressLine;
	 /**
	  * updateInfoViews treats 0 in these numeric fields as "no value" and hides the matching text.
	  */
	 double longitude;
	 double latitude;
	 double altitude;
	 float accuracy;
	 /**
	  * Degrees from GeomagneticField, refreshed on each location update; in mode 3 it is added to
	  * the raw heading when trueNorth is set.
	  */
	 float declination;
	 static final String LOG_TAG = CompassAct.class.getSimpleName();
	 /**
	  * Index into compass_mode_list, persisted as a string under "pref_compass_mode"; 3 and 4 get
	  * special handling below.
	  */
	 int mode;
	 private int subMode;
	 private boolean pendingUpdate = false;
	 private boolean trueNorth = true;
	private double pressure;
	private boolean addressVisible = true;
	private boolean coordsVisible = true;
	private boolean ready = true;

	/**
	 * In mode 3 the direction view gets the heading itself, plus declination when trueNorth is
	 * set: a raw 100 with declination 4.5 gives 104.5. Every other mode hands the raw heading and
	 * the true-north flag to CompassView and copies the bearing it computes into the direction
	 * view, so that correction happens inside CompassView. The text views are refreshed on every
	 * call, which means at sensor rate.
	 */
	final void updateBearing(float distance, float rawDegree, float height) {
		float bearing = rawDegree;
		switch (mode) {
		case 3:
			if (trueNorth) {
				bearing = rawDegree + declination;
			}
			directionView.setBearing(bearing);
			directionView.invalidate();
			break;
		default:
			if (compassView != null) {
				compassView.setTrueNorth(trueNorth);
				compassView.setBearing(rawDegree);
				directionView.setBearing(compassView.getBearing());
				compassView.invalidate();
				directionView.invalidate();
			}
		}
		updateInfoViews();
	}

	/**
	 * Opens the camera on the given surface and creates the PreviewHandler only if none exists. An
	 * IOException is logged and leaves sensorWorker as it was.
	 */
	private void startPreview(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder, 0);
			if (sensorWorker == null) {
				sensorWorker = new PreviewHandler();
			}
		} catch (IOException ioe) {
			Log.w(LOG_TAG, ioe);
		}
	}

	/**
	 * Equality that also accepts null: two nulls are equal, and a null never equals a non-null.
	 */
	private boolean safeEquals(String a, String b) {
		if (a != null) {
			return a.equals(b);
		}
		return b == null;
	}

	/**
	 * Does nothing when no preview handler exists, so repeated calls are harmless; nulling the
	 * handler lets startPreview build a fresh one later.
	 */
	final void releaseCamera() {
		if (sensorWorker != null) {
			sensorWorker.stopPreview();
			CameraManager.getInstance().closeDriver();
			sensorWorker = null;
		}
	}

	/**
	 * Picks one text colour from the mode, and in mode 4 from the sub-mode. A mode outside 0 to 4
	 * leaves the colour at 0.
	 */
	final void updateInfoViews() {
		int textColor = 0;
		Resources res = getResources();

		switch (mode) {
		case 0:
			textColor = res.getColor(R.color.comp_red);
			break;
		case 1:
			textColor = res.getColor(R.color.comp_red);
			break;
		case 2:
			textColor = res.getColor(R.color.comp_red);
			break;
		case 3:
			textColor = res.getColor(R.color.comp_red);
			break;
		case 4:
			switch (subMode) {
			case 0:
				textColor = res.getColor(R.color.comp_red);
				break;
			case 1:
				textColor = res.getColor(R.color.comp_red);
				break;
			case 2:
				textColor = res.getColor(R.color.red);
				break;
			case 3:
				textColor = res.getColor(R.color.green);
				break;
			case 4:
				textColor = res.getColor(R.color.blue);
				break;
			}
			break;
		}

		addressView.setTextColor(textColor);
		longitudeView.setTextColor(textColor);
		latitudeView.setTextColor(textColor);
		altitudeView.setTextColor(textColor);
		barometerView.setTextColor(textColor);

		// The address stays hidden until AddressThread has produced a line.
		if (addressLine == null || !addressVisible) {
			addressView.setVisibility(View.GONE);
		} else {
			addressView.setVisibility(View.VISIBLE);
			addressView.setText(addressLine + " \u00b1 " + accuracy + "m");
			addressView.setTextSize(14);
		}

		// Rounds to seven decimal places: 12.345678949 becomes 123456789.49, rounds to 123456789,
		// and shows as 12.3456789.
		if (longitude != 0 && coordsVisible) {
			longitudeView.setVisibility(View.VISIBLE);
			longitudeView
					.setText(res
							.getText(R.string.compass_act_tv_longitude_title)
							+ " "
							+ String.valueOf((double) Math
									.round(longitude * 10000000.0) / 10000000.0));
			longitudeView.setTextSize(14);

		}

		// A latitude of exactly 0 is treated as "no fix yet".
		if (latitude == 0 || !coordsVisible) {
			latitudeView.setVisibility(View.GONE);
		} else {
			latitudeView.setVisibility(View.VISIBLE);
			latitudeView
					.setText(res
							.getText(R.string.compass_act_tv_latitude_title)
							+ " "
							+ String.valueOf((double) Math
									.round(latitude * 10000000.0) / 10000000.0));
			latitudeView.setTextSize(14);

		}

		// Math.round gives a long, and dividing by 10.0 yields one decimal: 153.27 becomes 1533
		// and then 153.3.
		if (altitude == 0 || !coordsVisible) {
			altitudeView.setVisibility(View.GONE);
		} else {
			altitudeView.setVisibility(View.VISIBLE);
			altitudeView
					.setText(res
							.getText(R.string.compass_act_tv_altitude_title)
							+ " "
							+ String.valueOf(Math.round(altitude * 10.0) / 10.0));
			altitudeView.append(" m");
			altitudeView.setTextSize(14);
		}
		// Pressure comes from the pressure sensor in onSensorChanged and appears on the next
		// refresh; it uses the same one-decimal rounding.
		if (pressure == 0 || !coordsVisible) {
			barometerView.setVisibility(View.GONE);
		} else {
			barometerView.setVisibility(View.VISIBLE);
			barometerView
					.setText(res
							.getText(R.string.compass_act_tv_barometer_title)
							+ " "
							+ String.valueOf(Math.round(pressure * 10.0) / 10.0));
			barometerView.setTextSize(14);

		}
	}

	final void refreshMode() {
		switch (mode) {
		case 4:
			// The camera mode: the preview shows behind the dial, and a touch on the dial focuses.
			canReset = true;
			previewView.setVisibility(View.VISIBLE);
			restartPreview();
			break;
		default:
			canReset = false;
			previewView.setVisibility(View.GONE);
		}
	}

	/**
	 * CameraManager is initialized on each call. Before the surface exists, this activity is added
	 * as its callback so surfaceCreated opens the camera once the surface is ready. Type 3 is
	 * SurfaceHolder's push-buffers type, which camera previews use on older platforms.
	 */
	private void restartPreview() {
		CameraManager.initialize(this);

		if (surfaceReady) {
			startPreview(previewHolder);
		} else {
			previewHolder.addCallback(this);
			previewHolder.setType(3);
			startPreview(previewHolder);
		}
	}

	/**
	 * Rebuilds the content and listeners on each show: accept opens the location settings, and
	 * decline closes the dialog and finishes the activity.
	 */
	private void showGpsDialog() {
		gpsDialog.setContentView(R.layout.custom_comp);
		((Button) gpsDialog.findViewById(R.id.acceptButtoncomp))
				.setOnClickListener(new LocationSettingsListener(this));
		((Button) gpsDialog.findViewById(R.id.declineButtoncomp))
				.setOnClickListener(new DismissActivityListener(this));

		gpsDialog.show();
	}

	

	/**
	 * Sends a plain-text share made of a subject and a body followed by the app package string,
	 * through the system chooser.
	 */
	public void Share(View v) {
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.subject));
		String sAux = getString(R.string.body);
		sAux = sAux + getString(R.string.app_pkg_name);
		i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
		startActivity(Intent.createChooser(i, "Share via"));
	}

	
	/**
	 * Asks for the best enabled provider with fine accuracy and no altitude, speed or bearing
	 * needs. When no provider matches it falls back to the network provider by name, even if that
	 * provider is off.
	 */
	public String chooseProvider(LocationManager locManager) {
		Criteria criteria = new Criteria();
		criteria.setAltitudeRequired(false);
		criteria.setSpeedRequired(false);
		criteria.setBearingRequired(false);
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		String best = locManager.getBestProvider(criteria, true);
		if (best == null) {
			best = LocationManager.NETWORK_PROVIDER;
		}
		Log.i(LOG_TAG, "BestProvider = " + best);
		return best;
	}

	/**
	 * Builds a new dialog on each call; LinkMovementMethod makes links in the HTML text clickable,
	 * and the font is loaded from the app assets.
	 */
	public void showHelp() {
		final Dialog dialog = new Dialog(this, R.style.hidetitle);
		dialog.setContentView(R.layout.custom_hp);

		TextView text = (TextView) dialog.findViewById(R.id.texth);
		text.setMovementMethod(LinkMovementMethod.getInstance());
		Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		dialogButton.setOnClickListener(new DialogDismissListener(this, dialog));

		Typeface tp = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		text.setTypeface(tp, Typeface.BOLD);
		text.setText(Html
				.fromHtml("<p><em>Compass Help</em></p></p><p><code>Compass app shows direction using device's built-in magnetic sensor relative to the geographic cardinal points so you have the right direction always in your hand.</code></p> Compass app also shows current location, longitude and latitude, and it is capable of displaying atmospheric pressure if device has pressure sensor.</p><p><code>Compass app can be used for most of your outdoor activities such as travel, picnics, camping, hiking or boating. </code></p></p><p><code>To use compass, hold your device flat, just like a real compass and ensure GPS is enabled in device. </code></p></p><p><code>Note that metallic objects can distort the device's magnetic sensor readings and hence the compass. This is called deviation. If you suspect this is happening, simply move away from the object several feet and the problem should correct itself. </code></p></p><p><code>If GPS is turned on, device must get location data from just GPS. </code></p></p><p><code>Also find the options of choosing True or Magnetic North in compass settings. </code></p>"));
		dialog.show();
	}

	/**
	 * Does nothing without a location; otherwise it copies the fix into the fields and starts a
	 * new AddressThread for each accepted fix.
	 */
	public void onGpsFix(LocationSample[] sample) {

		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			accuracy = location.getAccuracy();
			altitude = location.getAltitude();
			new AddressThread(this).start();
		}
	}

	/**
	 * Compares a new fix with the current best one. A fix more than 30 s newer wins, and one more
	 * than 30 s older loses. Otherwise a more accurate fix wins, and so does a newer one that is
	 * not less accurate. Example: 10 s newer with accuracy 50 m against 20 m gives a delta of 30,
	 * less accurate but within 200, so it wins only when both come from the same provider. The
	 * accuracy delta is truncated to an int.
	 */
	protected boolean isBetterLocation(Location location,
			Location currentBestLocation) {
		// With no current best, any new fix is accepted.
		if (currentBestLocation != null) {
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			boolean isSignificantlyNewer = timeDelta > 30 * 1000;
			boolean isSignificantlyOlder = timeDelta < -30 * 1000;
			boolean isNewer = timeDelta > 0;
			if (isSignificantlyNewer) {
				return true;
			} else if (isSignificantlyOlder) {
				return false;
			}
			int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
					.getAccuracy());
			boolean isLessAccurate = accuracyDelta > 0;
			boolean isMoreAccurate = accuracyDelta < 0;
			boolean isSignificantlyLessAccurate = accuracyDelta > 200;

			boolean isFromSameProvider = safeEquals(location.getProvider(),
					currentBestLocation.getProvider());

			if (isMoreAccurate) {
				return true;
			} else if (isNewer && !isLessAccurate) {
				return true;
			} else if (isNewer && !isSignificantlyLessAccurate
					&& isFromSameProvider) {
				return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	
	/**
	 * Lays out the screen under an overlaid, fully transparent action bar, then wires up the ad
	 * banner, views, sensors and location. The activity carries on even without a magnetometer and
	 * only warns. The preview surface is made transparent and drawn as a media overlay so the dial
	 * stays visible.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		this.setContentView(R.layout.compass_act);
		adHelper = new AdManager(this);
		adHelper.attachToRelative(R.id.compass_act_upper_layout, com.google.android.gms.ads.AdSize.BANNER);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		rootLayout = (RelativeLayout) this
				.findViewById(R.id.compass_act_rl_layout);
		directionView = (DirectionView) this.findViewById(R.id.directionView);
		compassView = (CompassView) this.findViewById(R.id.compassView);
		addressView = (TextView) this.findViewById(R.id.compass_act_tv_address);
		longitudeView = (TextView) this
				.findViewById(R.id.compass_act_tv_longitude);
		latitudeView = (TextView) this
				.findViewById(R.id.compass_act_tv_latitude);
		altitudeView = (TextView) this
				.findViewById(R.id.compass_act_tv_altitude);
		barometerView = (TextView) this
				.findViewById(R.id.compass_act_tv_barometer);

		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		boolean DeviceHasNoMagnetometer = (sensorManager
				.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null);

		if (DeviceHasNoMagnetometer) {
			// Two long toasts are queued back to back, so the warning stays on screen twice as
			// long.
			for (int i = 0; i < 2; i++) {
				Toast.makeText(
						this,
						"Device is Missing a Magnetic Sensor. Compass can't start.",
						Toast.LENGTH_LONG).show();
			}
		}
		gpsDialog = new Dialog(this, R.style.hidetitle);
		providerManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		boolean enabled = providerManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!enabled) {

			showGpsDialog();
		}
		previewView = (SurfaceView) findViewById(R.id.compass_act_preview_view);
		previewView.setZOrderMediaOverlay(true);
		previewHolder = previewView.getHolder();
		previewHolder.setFormat(PixelFormat.TRANSPARENT);
		if (locationManager != null) {
			geocoder = new Geocoder(this);
			// Seeds the best-location comparison; the coordinate fields are filled only when a fix
			// is accepted later.
			location = locationManager.getLastKnownLocation(chooseProvider(locationManager));
		}
		sensorWorker = null;
		surfaceReady = false;
		locationListener = new CompassLocationListener(this);
		compassView.setOnTouchListener(new CompassTouchListener(this));
	}

	/**
	 * Only dialog id 1, the mode picker, is built; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		String[] modeList = this.getResources().getStringArray(R.array.compass_mode_list);
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		switch (id) {
		case 1:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.compass_act_dlg_compass_list_title);
			builder.setItems(modeList, new ModeClickListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.compass_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		adHelper.destroy();
		super.onDestroy();
		try {
			sensorManager.unregisterListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
			sensorManager.unregisterListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE));
			locationManager.removeUpdates(locationListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(LOG_TAG, "onDestroy()");
	}

	/**
	 * Returns false even for the handled items.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.compass_help:
			showHelp();
			break;
		case R.id.compass_setup:
			Intent intent = new Intent(this, CompassSetupAct.class);
			startActivityForResult(intent, 0);
		}
		return false;
	}

	@Override
	protected void onPause() {
		adHelper.pause();
		super.onPause();

		releaseCamera();
		Log.i(LOG_TAG, "onPause()");
	}

	/**
	 * The preferences are read before anything is drawn so the views use the current mode, and
	 * updateBearing(0, 0, 0) draws a heading of 0 until the first sensor event. The GPS dialog is
	 * shown again while GPS is off and dismissed once it is on, for example after returning from
	 * the settings.
	 */
	@Override
	protected void onResume() {
		adHelper.resume();
		super.onResume();

		// The mode and true north chosen in setup take effect on every resume.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		trueNorth = prefs.getBoolean("pref_compass_true_north", true);
		// The stored mode must be a decimal integer string, which is how ModeClickListener writes
		// it; anything else makes parseInt throw.
		mode = Integer.parseInt(prefs.getString("pref_compass_mode", "0"));
		compassView.setMode(mode);
		directionView.setMode(mode);

		updateBearing(0, 0, 0);

		locationManager.requestLocationUpdates(
				chooseProvider(locationManager), 0, 0, locationListener);
		try {
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_FASTEST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		updateInfoViews();
		refreshMode();

		LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!enabled) {
			showGpsDialog();
		} else {
			gpsDialog.dismiss();
		}

		Log.i(LOG_TAG, "onResume()");
	}

	/**
	 * For orientation events, values[0] is azimuth, values[1] pitch and values[2] roll, passed in
	 * as distance, rawDegree and height. Pressure is only stored here and appears at the next text
	 * refresh.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION
				&& compassView != null) {
			updateBearing(event.values[2], event.values[0], event.values[1]);
		}
		if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
			pressure = event.values[0];
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(LOG_TAG, "onStart()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			sensorManager.unregisterListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
			sensorManager.unregisterListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE));
			locationManager.removeUpdates(locationListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(LOG_TAG, "onStop()");
	}

	/**
	 * Each change of surface size or format reopens the preview.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
		restartPreview();
		Log.i(LOG_TAG, "surFaceChanged");
		return;
	}

	/**
	 * Only the first creation after a destroy opens the camera.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (!surfaceReady) {
			surfaceReady = true;

			Log.i(LOG_TAG, "surfaceCreated(surfaceHolder)");
			startPreview(surfaceHolder);

			return;
		}
	}

	/**
	 * The camera itself is released in onPause, not here.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		surfaceReady = false;
		return;
	}

}
