/*
 * Checks the sound meter's displayed level and its calibration offset, using a shadow
 * MediaRecorder whose peak amplitude the test sets. level() sets the amplitude, lets the activity
 * sample it for 6 s of virtual time and parses the number shown. Calibration is opened from the
 * menu, chosen on a NumberPicker and confirmed or cancelled, and a newly built activity reads the
 * saved choice back.
 */
package net.bradelor.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;

import net.bradelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundActTest.MicrophoneShadow.class)
public class SoundActTest {
	/** The microphone's peak amplitude, as a device would give it. */
	@Implements(MediaRecorder.class)
	public static class MicrophoneShadow extends ShadowMediaRecorder {
		/**
		 * Static, so the test can set it without holding the shadow instance; every recorder
		 * returns it until it is changed.
		 */
		static int amplitude;

		@Implementation
		protected int getMaxAmplitude() {
			return amplitude;
		}
	}

	private static int level(SoundAct act, int amplitude) {
		MicrophoneShadow.amplitude = amplitude;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // 20 samples
		return Integer.parseInt(((TextView) act.findViewById(R.id.volumelevel)).getText().toString());
	}

	@Test
	public void louderInputReadsHigher() {
		SoundAct act = Robolectric.buildActivity(SoundAct.class).setup().get();
		// Full scale reads 90 and half scale reads 84, so halving the amplitude lowers the reading
		// by 6.
		assertEquals(90, level(act, 32767));
		assertEquals(84, level(act, 16384));
		assertTrue(level(act, 0) < 5);
	}

	@Test
	public void calibrationShiftsTheReadingsAndIsSaved() throws Exception {
		SoundAct act = Robolectric.buildActivity(SoundAct.class).setup().get();
		shadowOf(act).clickMenuItem(R.array.main_setup_rotate_speed_list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, act.findViewById(R.id.calibrate_wrapper).getVisibility());
		NumberPicker picker = (NumberPicker) act.findViewById(R.id.picker);
		// setValue does not notify the picker's change listener, so the internal setter is called
		// with notify true to act like a user's change.
		Method userChange = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
		userChange.setAccessible(true);
		userChange.invoke(picker, 20, true); // "+ 10"
		act.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, act.findViewById(R.id.calibrate_wrapper).getVisibility());
		// Picking 20 ("+ 10") adds 10 to every reading: 90 becomes 100.
		assertEquals(100, level(act, 32767));

		// read back on the next start; Cancel restores what was there
		act = Robolectric.buildActivity(SoundAct.class).setup().get();
		// A new activity restores picker value 20 and the same +10 offset.
		assertEquals(20, ((NumberPicker) act.findViewById(R.id.picker)).getValue());
		assertEquals(100, level(act, 32767));
		shadowOf(act).clickMenuItem(R.array.main_setup_rotate_speed_list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		userChange.invoke(act.findViewById(R.id.picker), 60, true); // "- 30"
		act.findViewById(R.id.cancel).performClick();
		// Cancel drops the "- 30" choice, so the reading stays 100.
		assertEquals(100, level(act, 32767));
	}
}
