/*
 * Tests the metronome screen's tempo controls, the click pattern it plays and the background
 * service it starts. Sounds are observed only through the shadow sound pool's playback counts per
 * resource, read from the activity's player by reflection; clicks polls those counts and writes
 * each new playback with the beat counter shown at that moment. Each test gets its own activity,
 * and the clock is stopped after it.
 */
package net.bradelor.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;

import net.bradelor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MetronomeActTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new test-class instance per test, so every test gets a fresh activity.
	 */
	private final MetronomeAct act = Robolectric.buildActivity(MetronomeAct.class).setup().get();
	/**
	 * The order matches the letters m, b and s used by clicks.
	 */
	private static final int[] SOUNDS = { R.raw.metronome_main, R.raw.metronome_2, R.raw.sound_sub_1 };

	@After
	public void stopClock() {
		// Signals the running clock to stop, so it does not keep playing into the next test.
		act.stopClock = true;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int[] played() {
		// soundPool is private to the player, so it is read by reflection.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(act.soundPlayer, "soundPool"));
		int[] counts = new int[3];
		for (int i = 0; i < 3; i++)
			counts[i] = pool.getResourcePlaybacks(SOUNDS[i]).size();
		return counts;
	}

	/**
	 * Runs the looper in real time for n clicks (or until maxMillis), and writes each as its sound
	 * (m accent, b beat, s sub-beat) and the beat counter shown with it.
	 */
	private String clicks(int n, long maxMillis) throws InterruptedException {
		StringBuilder out = new StringBuilder();
		int[] last = played();
		long end = System.currentTimeMillis() + maxMillis;
		// Each click adds three characters, such as "b2 ", so the loop ends after n clicks while
		// the count stays one digit.
		while (out.length() < 3 * n && System.currentTimeMillis() < end) {
			Thread.sleep(5);
			idle();
			int[] now = played();
			for (int i = 0; i < 3; i++)
				if (now[i] > last[i])
					out.append("mbs".charAt(i)).append(act.countText.getText()).append(' ');
			last = now;
		}
		return out.toString().trim();
	}

	private void select(int spinner, int position) {
		((Spinner) act.findViewById(spinner)).setSelection(position);
		// Idling delivers the selection to the activity's listener before the caller goes on.
		idle();
	}

	@Test
	public void startClicksAtTheTempoCountingTheBeatsWithBeatOneAccented() throws Exception {
		// Progress is the tempo less 10, so 190 gives 200 BPM, a beat every 60000 / 200 = 300 ms.
		act.bpmSeekBar.setProgress(190);
		// Position 2 of the numerator is 3, shown as 3/4.
		select(R.id.metronome_act_sp_main_beat_numerator, 2);
		assertEquals("3/4", act.measureText.getText().toString());
		act.startButton.performClick();
		assertEquals(300, act.tickInterval);
		long started = System.currentTimeMillis();
		// Beat one is the accent, and the counter wraps from 3 back to 1.
		assertEquals("m1 b2 b3 m1", clicks(4, 5000));
		// Four clicks span three 300 ms gaps, allowing 20 ms slack: at least 880 ms.
		assertTrue(System.currentTimeMillis() - started >= 3 * 300 - 20);
		act.firstBeatCheckBox.performClick();
		// With the check box toggled, beat one plays the plain beat sound.
		assertFalse(clicks(3, 5000).contains("m"));
	}

	@Test
	public void seekBarButtonsAndTapTempoSetTheBpmAndTempoName() throws Exception {
		act.bpmSeekBar.setProgress(110);
		assertEquals("120 BPM", act.bpmText.getText().toString());
		// 120 BPM is Allegro and 119, one below, is Moderato.
		assertEquals("Allegro", act.speedText.getText().toString());
		act.findViewById(R.id.metronome_act_btn_bpm_decrease).performClick();
		assertEquals("119 BPM", act.bpmText.getText().toString());
		assertEquals("Moderato", act.speedText.getText().toString());
		act.bpmSeekBar.setProgress(220);
		act.findViewById(R.id.metronome_act_btn_bpm_increase).performClick();
		// At 230 the increase button leaves the tempo there.
		assertEquals(230, act.bpm);
		assertEquals("Prestissimo", act.speedText.getText().toString());

		long t = SystemClock.uptimeMillis();
		act.tapTempoButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Thread.sleep(750);
		// Two taps 750 ms apart give 60000 / 750 = 80 BPM; a longer real gap gives less, hence the
		// range down to 76.
		act.tapTempoButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(act.bpm >= 76 && act.bpm <= 80);
		assertEquals(act.bpm - 10, act.bpmSeekBar.getProgress());
		assertEquals("Andante", act.speedText.getText().toString());

		shadowOf(act).clickMenuItem(R.id.metro_setup);
		assertEquals(MetronomeSetupAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void subBeatsAddSubClicksAndStopEndsThem() throws Exception {
		act.bpmSeekBar.setProgress(190);
		// Position 1 of the sub-beat spinner adds one sub-click between beats.
		select(R.id.metronome_act_sp_sub_beat, 1);
		act.startButton.performClick();
		// Halved to 150 ms, so beats and sub-clicks alternate.
		assertEquals(150, act.tickInterval);
		// Starting also starts BackgroundService.
		assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("m1 s1 b2 s2 b3", clicks(5, 5000));
		act.startButton.performClick();
		assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		idle();
		// Nothing plays in 600 ms, two beat intervals, after the stop.
		assertEquals("", clicks(1, 600));
		assertEquals(act.getString(R.string.metronome_act_tv_start), act.startButton.getText().toString());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
		// Creating the service posts one notification, and destroying it removes it.
		assertEquals(1, shadowOf(nm).size());
		service.destroy();
		assertEquals(0, shadowOf(nm).size());
	}
}
