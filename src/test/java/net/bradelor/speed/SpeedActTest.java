/*
 * Tests the speedometer screen with simulated GPS fixes fed through the shadow LocationManager.
 * drive() sends one fix per virtual second, stamped with the test's clock, and the labels are read
 * afterwards. The setup screen is built from the intent the menu starts; the speed screen is
 * paused while preferences change and resumed so it reads them again. One activity controller is
 * shared by every helper in a test.
 */
package net.bradelor.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import net.bradelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The package is instrumented so that its System.currentTimeMillis follows the test's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "net.bradelor.speed")
public class SpeedActTest {
	private final LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	/**
	 * JUnit makes a new instance per test, so each test gets its own controller, and start, setup
	 * and resume all act on the same activity.
	 */
	private final ActivityController<SpeedAct> controller = Robolectric.buildActivity(SpeedAct.class);

	private SpeedAct start(boolean gps) {
		// The GPS provider state must be set before setup, since the off state makes the start-up
		// prompt appear.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		return controller.setup().get();
	}

	/** One fix a second at each speed, in m/s. */
	private void drive(float... speeds) {
		for (float speed : speeds) {
			// Advancing one second before each fix makes the gap between fixes exactly 1 s.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setSpeed(speed);
			fix.setTime(System.currentTimeMillis());
			fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).simulateLocation(fix);
		}
		// Delivers any location callbacks still queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(SpeedAct act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** The setup screen, opened from the menu by its action; a preference row is clicked by index. */
	private PreferenceFragment setup(SpeedAct act) {
		shadowOf(act).clickMenuItem(R.id.speed_setup);
		Intent intent = shadowOf(act).getNextStartedActivity();
		// Resolving the intent checks that the menu action really leads to
		// SpeedPreferenceActivity.
		assertEquals(SpeedPreferenceActivity.class.getName(), act.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		// Pausing here means the later resume() re-reads the changed preferences.
		controller.pause();
		SpeedPreferenceActivity setup = Robolectric.buildActivity(SpeedPreferenceActivity.class, intent).setup().get();
		return (PreferenceFragment) setup.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/**
	 * row is the position of the preference in the fragment's list, so clicks depend on the order
	 * of the preferences.
	 */
	private static void click(PreferenceFragment fragment, int row) {
		((ListView) fragment.getView().findViewById(android.R.id.list)).performItemClick(null, row, row);
	}

	@Test
	public void fixesShowSpeedMaxAverageTripAndOdometer() {
		SpeedAct act = start(true);
		drive(10, 20, 30); // the first fix only starts the clock: 1 s at 20 m/s, then 1 s at 30 m/s
		// 30 m/s × 3.6 = 108 km/h; the average (20 + 30) / 2 = 25 m/s is 90 km/h, and 20 m + 30 m
		// = 50 m gives 0.05 km.
		assertEquals("108.0 km/h", text(act, R.id.lblSpeed_kmh));
		assertEquals("30.0 m/s", text(act, R.id.lblSpeed_mps));
		assertEquals("108.0 km/h", text(act, R.id.lblMax_kmh));
		assertEquals("90.0 km/h", text(act, R.id.lbl_AvgSpeedData));
		assertEquals("0.05 km", text(act, R.id.lbl_TripmeterData));
		assertEquals("0.05 km", text(act, R.id.lbl_OdometerData));
	}

	@Test
	public void resetsClearTheirFigureAndTheUnitChangesTheFigures() {
		SpeedAct act = start(true);
		drive(10, 20, 30);
		PreferenceFragment setup = setup(act);
		click(setup, 5); // reset trip
		click(setup, 3); // reset max speed
		((ListPreference) setup.findPreference("listPref_speedUnit")).setValue("2.237");
		controller.resume();
		assertEquals("0.00 mi", text(act, R.id.lbl_TripmeterData));
		assertEquals("0.03 mi", text(act, R.id.lbl_OdometerData));
		assertEquals("0.0 mph", text(act, R.id.lblMax_kmh));
		assertEquals("55.9 mph", text(act, R.id.lbl_AvgSpeedData));

		controller.pause();
		click(setup, 4); // reset average
		((ListPreference) setup.findPreference("listPref_speedUnit")).setValue("1.944");
		controller.resume();
		assertEquals("0.0 knots", text(act, R.id.lbl_AvgSpeedData));
		drive(10);
		assertEquals("19.4 knots", text(act, R.id.lblSpeed_kmh));
		assertEquals("0.01 NM", text(act, R.id.lbl_TripmeterData));
	}

	@Test
	public void longPressTogglesRecording() {
		SpeedAct act = start(true);
		drive(10, 20);
		// A long press on the trip figure pauses recording: the speed still shows 108 km/h, but
		// trip stays at the 20 m from the second fix and max at 72 km/h (20 m/s).
		act.findViewById(R.id.lbl_TripmeterData).performLongClick();
		drive(30, 30);
		assertEquals("108.0 km/h", text(act, R.id.lblSpeed_kmh));
		assertEquals("0.02 km", text(act, R.id.lbl_TripmeterData));
		assertEquals("72.0 km/h", text(act, R.id.lblMax_kmh));
		// A second long press resumes, and one more second at 30 m/s takes the trip from 20 m to
		// 50 m.
		act.findViewById(R.id.lbl_TripmeterData).performLongClick();
		drive(30);
		assertEquals("0.05 km", text(act, R.id.lbl_TripmeterData));
	}

	@Test
	public void gpsOffShowsThePrompt() {
		SpeedAct act = start(false);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.acceptButtontr).performClick();
		// Accept opens the system location settings; decline finishes the activity.
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
		prompt.findViewById(R.id.declineButtontr).performClick();
		assertTrue(act.isFinishing());
	}
}
