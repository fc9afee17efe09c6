/*
 * Tests the tuner screen by feeding Robolectric's shadow microphone a sine wave at a chosen
 * frequency and reading back the strings the tuner view draws. start installs the audio source and
 * builds the activity. assertTone presses the start button, polls with listen until the wanted
 * texts appear, then stop presses the button again and joins the detector thread. The hz field is
 * shared: the test thread writes it and the recording thread reads it on every read.
 */
package net.bradelor.tuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import net.bradelor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class TunerActTest {
	/**
	 * Volatile because the test thread sets it while the thread calling readInShortArray reads it.
	 */
	private volatile double hz;
	/**
	 * Keeps counting across reads so the sine's phase runs on without a jump at each block
	 * boundary.
	 */
	private long sample;

	@After
	public void clear() {
		// The source is static on ShadowAudioRecord, so it would otherwise leak into later tests.
		ShadowAudioRecord.clearSource();
	}

	private TunerAct start() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++, sample++)
					data[offset + i] = (short) (hz == 0 ? 0 : 8000 * Math.sin(2 * Math.PI * hz * sample / 22050));
				try {
					// For example, a read of 4096 samples sleeps 4096 × 1000 / 22050 = 185 ms.
					Thread.sleep(size * 1000L / 22050); // as fast as a microphone
				} catch (InterruptedException e) {
					// Sleep cleared the interrupt flag, so it is set again for the reading thread
					// to see the stop.
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		return Robolectric.buildActivity(TunerAct.class).setup().get();
	}

	/** Plays the tone until the tuner draws all the texts wanted (5 s at most); returns its texts. */
	private List<String> listen(TunerAct act, double tone, String... wanted) throws InterruptedException {
		hz = tone;
		List<String> texts = new ArrayList<>();
		// Runs at least 3 rounds (600 ms) and at most 25 (5 s). After the third round it stops
		// once every wanted text is present. With no wanted texts, containsAll is always true, so
		// exactly 3 rounds run.
		for (int wait = 0; wait < 3 || wait < 25 && !texts.containsAll(List.of(wanted)); wait++) {
			Thread.sleep(200);
			// Runs tasks queued on the main thread, such as results the detector thread posted,
			// before drawing.
			shadowOf(Looper.getMainLooper()).idle();
			View view = act.findViewById(R.id.tuner_act_view);
			Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
			view.draw(canvas);
			ShadowCanvas shadow = shadowOf(canvas);
			// Only the latest frame's texts count; each round draws onto a fresh canvas.
			texts.clear();
			for (int i = 0; i < shadow.getTextHistoryCount(); i++)
				texts.add(shadow.getDrawnTextEvent(i).text);
		}
		return texts;
	}

	private void assertTone(double tone, String... wanted) throws InterruptedException {
		TunerAct act = start();
		act.findViewById(R.id.tuner_act_btn_start).performClick();
		List<String> texts = listen(act, tone, wanted);
		assertTrue(texts.toString(), texts.containsAll(List.of(wanted)));
		stop(act);
	}

	private static void stop(TunerAct act) throws InterruptedException {
		act.findViewById(R.id.tuner_act_btn_start).performClick();
		// Waits at most 2 s; startStopAndSilence then checks that the thread has ended.
		act.detectorThread.join(2000);
	}

	@Test
	public void tonesShowTheirNoteAndCents() throws InterruptedException {
		assertTone(440, "A4", "0 cent");
		// 1200 × log2(450 / 440) ≈ 38.9, shown rounded as 39 cents.
		assertTone(450, "A4", "39 cent");
		assertTone(261.6, "C4", "261.6 Hz");
	}

	@Test
	public void referencePitchFromSetupMovesTheNote() throws InterruptedException {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("pref_tuner_pitch", "432").commit();
		// With the reference at 432, 1200 × log2(440 / 432) ≈ 31.8, so 32 cents; the note is still
		// named A4.
		assertTone(440, "A4", "32 cent");
	}

	@Test
	public void startStopAndSilence() throws InterruptedException {
		TunerAct act = start();
		Button button = (Button) act.findViewById(R.id.tuner_act_btn_start);
		assertEquals("Start", button.getText().toString());
		button.performClick();
		assertEquals("Stop", button.getText().toString());
		assertTrue(act.detectorThread.isAlive());
		// Silence with no wanted texts, so listen polls for exactly 3 rounds.
		List<String> texts = listen(act, 0);
		assertTrue(texts.toString(), texts.contains("0.0 Hz"));
		stop(act);
		assertFalse(act.detectorThread.isAlive());
		assertEquals("Start", button.getText().toString());
	}
}
