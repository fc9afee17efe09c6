/*
 * Starts AltimeterAct with the GPS and passive providers on or off and feeds it fixes through the
 * shadow LocationManager. It then reads back the altitude and coordinate labels, the label the
 * dial draws and the graph's samples. The dial and graph move on the activity's own tick threads,
 * so sweep sleeps for real while idling the main looper. The shared controller takes the same
 * activity through pause, stop and resume to check the unit setting, the end of the tick threads
 * and the single GPS status listener.
 */
package net.bradelor.altimeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.provider.Settings;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.Target23Location;
import net.bradelor.views.AltimeterDialView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Target23Location keeps GpsStatus listeners in the shadow's set, which the last test counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Target23Location.class)
public class AltimeterActTest {
	private ActivityController<AltimeterAct> controller;

	/**
	 * Both providers follow gpsOn, so start(false) leaves none that reports fixes; setup runs
	 * create, start and resume and makes the window visible.
	 */
	private AltimeterAct start(boolean gpsOn) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
		shadowOf(lm).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, gpsOn); // network is off already
		controller = Robolectric.buildActivity(AltimeterAct.class).setup();
		return controller.get();
	}

	/**
	 * Idling the main looper after the simulated location delivers it to the activity's listener
	 * before the caller reads any label.
	 */
	private static void fix(AltimeterAct act, double latitude, double longitude, double altitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(altitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(act.locationManager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the app's tick threads run until the dial reads the given label (its sweep takes 31 ticks
	 * of 32 ms or more) and the graph, which samples once a second, has taken a sample of 1234 m.
	 */
	private static void sweep(AltimeterAct act, String label) throws InterruptedException {
		// Up to 50 rounds of 100 ms, about 5 s, against a dial sweep of at least 31 × 32 ms ≈ 1 s
		// and a graph sample each second; the asserts after the loop turn a timeout into a
		// failure.
		for (int i = 0; i < 50 && !(label.equals(dialReading(act)) && act.altitudeHistory.contains(1234f)); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(label, dialReading(act));
		assertTrue(act.altitudeHistory.contains(1234f));
	}

	private static String text(AltimeterAct act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** The dial's label drawn nearest its centre, under the needles. */
	private static String dialReading(AltimeterAct act) {
		AltimeterDialView dial = act.findViewById(R.id.altimeter_act_dial);
		// One-element arrays let the anonymous Canvas hand back results, as it can capture only
		// effectively final locals; the overridden drawText records each label and its x instead
		// of drawing it.
		String[] nearest = { null };
		float[] distance = { Float.MAX_VALUE };
		dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String label, float x, float y, Paint paint) {
				if (Math.abs(x) < distance[0]) {
					distance[0] = Math.abs(x);
					nearest[0] = label;
				}
			}
		});
		return nearest[0];
	}

	@Test
	public void aFixShowsOnDialAndGraphInMetresOrInFeetFromSetup() throws InterruptedException {
		AltimeterAct act = start(true);
		assertNull(ShadowToast.getLatestToast()); // no call to turn GPS on
		fix(act, 0, 0, 1234);
		assertEquals("1234.0 m", text(act, R.id.altimeter_act_tv_alt));
		// The dial groups thousands, so 1234 m reads 1,234.
		sweep(act, "1,234");

		// Yes on the location prompt keeps the fixes coming after a return from setup.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(act).clickMenuItem(R.id.alti_setup);
		Intent next = shadowOf(act).getNextStartedActivity();
		AltimeterSetupAct setup = Robolectric.buildActivity(AltimeterSetupAct.class, next).setup().get();
		((ListPreference) setup.findPreference("pref_altimeter_unit")).setValue("ft");
		// Walks the activity out and back in, as a return from the setup screen does, so the next
		// fix uses the new unit.
		controller.pause().stop().restart().start().resume();
		fix(act, 0, 0, 1234);
		// 1234 m × 3.2808 ft/m ≈ 4048.6 ft, which the dial rounds to 4,049.
		assertEquals("4048.6 ft", text(act, R.id.altimeter_act_tv_alt));
		sweep(act, "4,049");
	}

	@Test
	public void coordinatesShowInDegreesMinutesSeconds() {
		AltimeterAct act = start(true);
		fix(act, -33.25, 151.2093, 10);
		// 151.2093° is 151° plus 0.2093 × 60 = 12.558', giving 12' and 0.558 × 60 ≈ 33"; the
		// negative latitude is shown as S.
		assertEquals("33\u00b015'0\"S 151\u00b012'33\"E", text(act, R.id.altimeter_act_tv_lon));
	}

	@Test
	public void withGpsOffTheEnableGpsDialogOffersTheSettings() {
		AltimeterAct act = start(false);
		assertEquals(act.getString(R.string.altimeter_act_toast_enable_gps), ShadowToast.getTextOfLatestToast());
		assertTrue(act.gpsDialog.isShowing());
		act.gpsDialog.findViewById(R.id.acceptButtontr).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
		// the provider is still off, so the settings are offered again
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// The prompt that follows carries the gps-off message, and its positive button opens the
		// settings again.
		assertEquals(act.getString(R.string.altimeter_act_dlg_gps_off), shadowOf(again).getMessage().toString());
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
		act.gpsDialog.findViewById(R.id.declineButtontr).performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void coordinatesWithinADegreeWestOrSouthKeepTheirHemisphere() {
		AltimeterAct act = start(true);
		fix(act, -0.5, -0.1278, 10);
		// −0.5° is 0°30'0", and −0.1278° gives 0.1278 × 60 = 7.668', so 7' and 0.668 × 60 ≈ 40"; S
		// and W still show though the degree part is 0.
		assertEquals("0\u00b030'0\"S 0\u00b07'40\"W", text(act, R.id.altimeter_act_tv_lon));
	}

	@Test
	public void aPauseEndsTheTickThreadsAndTheEndLetsGoOfTheGpsStatus() throws InterruptedException {
		AltimeterAct act = start(true);
		Thread dial = ReflectionHelpers.getField(act, "dialThread");
		Thread graph = ReflectionHelpers.getField(act, "graphThread");
		controller.pause().resume(); // as when the share chooser comes over the screen and goes
		// The tick threads taken before the pause must each end within 2 s.
		dial.join(2000);
		graph.join(2000);
		assertFalse(dial.isAlive() || graph.isAlive());
		LocationManager lm = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
		// After pause and resume exactly one GPS status listener is registered, so resuming adds
		// no second one; destroy must remove it.
		assertEquals(1, shadowOf(lm).getGpsStatusListeners().size());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(lm).getGpsStatusListeners().isEmpty());
	}
}
