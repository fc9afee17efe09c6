/*
 * Exercises the compass activity under Robolectric: an orientation sensor is registered and GPS is
 * switched on or off before setup. Headings are then fed in as fake orientation events and
 * positions as simulated GPS fixes. Assertions read the dial through the direction view's content
 * description and the compass view's bearing, and read the position fields after a fix. The setup
 * tests open CompassSetupAct from the intent started by the menu, change its preferences, and
 * cycle the compass activity through a restart so that it rereads them. The remaining tests cover
 * the GPS prompt, the help screens and the action bar colours of several activities.
 */
package net.bradelor.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.Locale;

import net.bradelor.R;
import net.bradelor.calculator.CalculatorAct;
import net.bradelor.camera.CameraManager;
import net.bradelor.currency.SelectCurrencyActivity;
import net.bradelor.views.CompassView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompassActTest {
	/**
	 * Kept so that modeAndTrueNorthChosenInSetupTakeEffect can cycle the same activity through
	 * pause, stop, restart and resume.
	 */
	private ActivityController<CompassAct> controller;

	private CompassAct start(boolean gpsOn) {
		ReflectionHelpers.setStaticField(CameraManager.class, "instance", null); // as in a new process
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
		controller = Robolectric.buildActivity(CompassAct.class).setup();
		return controller.get();
	}

	private static void heading(CompassAct act, float azimuth) {
		SensorManager sm = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		// Only values[0], the azimuth, is set; the other two axes are zero.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] { azimuth, 0, 0 }).build());
	}

	private static String direction(CompassAct act) {
		// The direction is read as text from the content description, such as "90° E".
		return act.findViewById(R.id.directionView).getContentDescription().toString();
	}

	private static Location fix(CompassAct act) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(47.6062);
		location.setLongitude(-122.3321);
		location.setAltitude(56);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) act.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Idling runs the location callback before the fix is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return location;
	}

	private static float declination(Location l) {
		// Uses the fix's position and altitude with the current time, giving the expected
		// correction for the true-north assertions.
		return new GeomagneticField((float) l.getLatitude(), (float) l.getLongitude(), (float) l.getAltitude(),
				System.currentTimeMillis()).getDeclination();
	}

	@Test
	public void headingsTurnTheDialAndTrueNorthAddsTheDeclination() {
		CompassAct act = start(true);
		heading(act, 90);
		// 90° maps to E and 270° to W.
		assertEquals("90\u00b0 E", direction(act));
		heading(act, 270);
		assertEquals("270\u00b0 W", direction(act));
		float declination = declination(fix(act));
		heading(act, 90);
		// With true north on and a fix known, the bearing is the heading plus the local
		// declination, within 0.001.
		assertEquals(90 + declination, ((CompassView) act.findViewById(R.id.compassView)).getBearing(), 1e-3);
		// The label rounds the corrected bearing to whole degrees.
		assertEquals(Math.round(90 + declination) + "\u00b0 E", direction(act));
	}

	@Test
	public void aFixShowsPositionAltitudeAndAddress() throws InterruptedException {
		Address address = new Address(Locale.US);
		address.setThoroughfare("Pike Street");
		address.setLocality("Seattle");
		address.setCountryName("United States");
		CompassAct act = start(true);
		// The geocoder shadow returns this one address for any lookup.
		shadowOf(act.geocoder).setFromLocation(Collections.singletonList(address));
		fix(act);
		assertEquals("Latitude 47.6062", ((TextView) act.findViewById(R.id.compass_act_tv_latitude)).getText().toString());
		assertEquals("Longitude -122.3321", ((TextView) act.findViewById(R.id.compass_act_tv_longitude)).getText().toString());
		// Altitude is shown with one decimal and the unit m.
		assertEquals("Altitude 56.0 m", ((TextView) act.findViewById(R.id.compass_act_tv_altitude)).getText().toString());
		TextView addressView = (TextView) act.findViewById(R.id.compass_act_tv_address);
		// Polls up to 100 times at 20 ms each, about two seconds, sending a heading every time.
		for (int i = 0; i < 100 && addressView.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20); // the geocoder runs on its own thread; the line shows at the next reading
			heading(act, 0);
		}
		// The address parts are joined by commas, followed by "±" and the fix accuracy of 5 m.
		assertEquals("Pike Street, Seattle, United States \u00b1 5.0m", addressView.getText().toString());
	}

	@Test
	public void modeAndTrueNorthChosenInSetupTakeEffect() {
		CompassAct act = start(true);
		// The setup menu item starts CompassSetupAct; its started intent is then used to build
		// that activity.
		shadowOf(act).clickMenuItem(R.id.compass_setup);
		Intent next = shadowOf(act).getNextStartedActivity();
		CompassSetupAct setup = Robolectric.buildActivity(CompassSetupAct.class, next).setup().get();
		((ListPreference) setup.findPreference("pref_compass_mode")).setValue("4");
		((CheckBoxPreference) setup.findPreference("pref_compass_true_north")).setChecked(false);
		// A full stop and restart makes the compass activity reread the changed mode and
		// true-north preferences.
		controller.pause().stop().restart().start().resume();
		assertEquals(View.VISIBLE, act.findViewById(R.id.compass_act_preview_view).getVisibility());
		// Mode "4" shows the camera preview and opens the camera.
		assertNotNull(CameraManager.getInstance().camera);
		fix(act);
		heading(act, 90);
		assertEquals("90\u00b0 E", direction(act)); // magnetic north

		((ListPreference) setup.findPreference("pref_compass_mode")).setValue("1");
		// Mode "1" hides the preview and releases the camera.
		controller.pause().stop().restart().start().resume();
		assertEquals(View.GONE, act.findViewById(R.id.compass_act_preview_view).getVisibility());
		assertNull(CameraManager.getInstance().camera);
	}

	@Test
	public void withGpsOffThePromptOffersTheLocationSettings() {
		CompassAct act = start(false);
		// The prompt is shown at startup because GPS is off.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.acceptButtoncomp).performClick();
		// Accept opens the system location settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
		prompt.findViewById(R.id.declineButtoncomp).performClick();
		// Decline finishes the compass activity.
		assertTrue(act.isFinishing());
	}

	@Test
	public void setupOpensTheHelpScreen() {
		CompassAct act = start(true);
		shadowOf(act).clickMenuItem(R.id.compass_setup);
		CompassSetupAct setup = Robolectric.buildActivity(CompassSetupAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
		setup.getListView().performItemClick(null, 2, 2); // the help row, below mode and true north
		// Clicking that row starts CompassHelpAct.
		assertEquals(CompassHelpAct.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theHelpDialogTakesAReadableWidth() {
		CompassAct act = start(true);
		act.showHelp();
		// Idling lets the help dialog show and lay out before its width is measured.
		shadowOf(Looper.getMainLooper()).idle();
		View help = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The dialog must be wider than 90 % of the activity window.
		assertTrue(help.getWidth() > act.getWindow().getDecorView().getWidth() * 9 / 10);
	}

	@Test
	public void theActionBarShowsLightTextOnADarkBar() {
		// The same check runs across four activities, including screens from the calculator and
		// currency packages.
		for (Activity act : new Activity[] { start(true), Robolectric.buildActivity(CompassSetupAct.class).setup().get(),
				Robolectric.buildActivity(CalculatorAct.class).setup().get(), Robolectric.buildActivity(SelectCurrencyActivity.class).setup().get() }) {
			// The platform action bar title is looked up by its android id name.
			TextView title = (TextView) act.findViewById(act.getResources().getIdentifier("action_bar_title", "id", "android"));
			TypedArray bar = act.getActionBar().getThemedContext().obtainStyledAttributes(new int[] { android.R.attr.textColorPrimary });
			// A luminance above 0.5 counts as light; both the title colour and the bar's themed
			// primary text colour must pass.
			assertTrue(Color.luminance(title.getCurrentTextColor()) > 0.5f && Color.luminance(bar.getColor(0, 0)) > 0.5f);
		}
	}
}
