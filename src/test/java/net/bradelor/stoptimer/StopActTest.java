/*
 * Checks the stopwatch and countdown driven by the start and reset buttons, reading the time text,
 * hand values and elapsed time held in act.stopwatch. Virtual time is advanced on the paused main
 * looper, so every duration is exact.
 */
package net.bradelor.stoptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.NumberPicker;

import java.time.Duration;

import net.bradelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StopActTest {
	/**
	 * A fresh activity per test, because JUnit builds a new instance for each test.
	 */
	private final StopAct act = Robolectric.buildActivity(StopAct.class).setup().get();

	private static void idle(double seconds) {
		// Seconds become milliseconds, truncated, so 22.5 advances exactly 22500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/**
	 * The same button starts and stops, so one call runs the watch for the given seconds and holds
	 * it.
	 */
	private void startStop(double seconds) {
		act.findViewById(R.id.startButton).performClick();
		idle(seconds);
		act.findViewById(R.id.startButton).performClick();
	}

	@Test
	public void startCountsUpStopHoldsAndStartResumes() {
		startStop(40);
		assertEquals("00:00:40.000", act.stopwatch.timeText);
		idle(10);
		assertEquals("00:00:40.000", act.stopwatch.timeText);
		// 40 s plus 22.5 s gives 62.5 s; the seconds hand stands at 62.5 mod 60 = 2.5 and the
		// minutes hand at 62.5 / 60.
		startStop(22.5);
		assertEquals("00:01:02.500", act.stopwatch.timeText);
		assertEquals(2.5f, act.stopwatch.secondsValue, 0.001f);
		assertEquals(62.5f / 60, act.stopwatch.minutesValue, 0.001f);
	}

	@Test
	public void resetTurnsTheHandsBackToTheStart() {
		startStop(75.25);
		act.findViewById(R.id.resetButton).performClick();
		idle(0.3);
		float halfway = act.stopwatch.secondsValue;
		idle(1);
		// 0.3 s into the reset the seconds hand is between 0 and its 15.25 start (75.25 mod 60),
		// so it turns back over time rather than jumping to zero.
		assertTrue(halfway > 0 && halfway < 15.25f);
		assertEquals("00:00:00.000", act.stopwatch.timeText);
		assertEquals(0, act.stopwatch.secondsValue, 0);
		assertEquals(0, act.stopwatch.minutesValue, 0);
		assertEquals(0, act.stopwatch.elapsedMillis);
	}

	@Test
	public void countDownFromASetTimeStopsAtZero() {
		shadowOf(act).clickMenuItem(R.id.type_countdown);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) dialog.findViewById(R.id.stop_set_minutes)).setValue(1);
		((NumberPicker) dialog.findViewById(R.id.stop_set_seconds)).setValue(30);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(1);
		// A 1:30 countdown shows as negative time; after 29.75 s it reads 90 − 29.75 = 60.25 s.
		assertEquals("-00:01:30.000", act.stopwatch.timeText);
		startStop(29.75);
		assertEquals("-00:01:00.250", act.stopwatch.timeText);
		act.findViewById(R.id.startButton).performClick();
		// Restarted and left for 120 s, the countdown stops by itself at zero and is no longer
		// running.
		idle(120);
		assertFalse(act.running);
		assertEquals("00:00:00.000", act.stopwatch.timeText);
	}
}
