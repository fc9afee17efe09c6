/*
 * Tests the interval timer: TimerAct sets phase times and rounds through wheel dialogs, saves and
 * loads presets, and Go opens Play, which starts and binds to the Background service. Wheels are
 * driven by WheelDrag.drag and by tap(), with a second of virtual time after each action to let
 * scrolling settle. For a run, go() writes short phases to the SaveSate preferences and wires the
 * service's binder in by hand, and runToEnd() waits in real time because the run follows the wall
 * clock, as the pause test's elapsed time shows.
 */
package net.bradelor.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static net.bradelor.WheelDrag.drag;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.bradelor.R;
import net.bradelor.widget.adapters.WheelChangeListener;
import net.bradelor.widget.adapters.WheelScrollListener;
import net.bradelor.widget.adapters.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimerActTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static String text(android.app.Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Taps the row that stands the given rows below the middle one. */
	private static void tap(WheelView w, int rows) {
		// Five visible rows, each a fifth of the height, are assumed; rows = 2 hits two rows below
		// the middle, and negative values hit rows above.
		float x = w.getWidth() / 2f, y = w.getHeight() / 2f + rows * w.getHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up at one point 50 ms apart make a tap, not a drag.
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private TimerAct start() {
		TimerAct act = Robolectric.buildActivity(TimerAct.class).setup().get();
		// Lets work posted during setup finish before the test reads the screen.
		idle();
		return act;
	}

	private WheelView openRoundWheel(TimerAct act) {
		act.findViewById(R.id.roundmodify).performClick();
		idle();
		return (WheelView) act.roundDialog.findViewById(R.id.roundwheel);
	}

	@Test
	public void wheelsSetEachTimeAndRoundsAndTheTotalFollows() {
		TimerAct act = start();
		assertEquals("00:01:30", text(act, R.id.totalval));
		act.findViewById(R.id.prepmodify).performClick();
		idle();
		drag((WheelView) act.timeDialog.findViewById(R.id.mins), -1); // 0 -> 1 min
		tap((WheelView) act.timeDialog.findViewById(R.id.secs), 2); // 10 -> 12 s
		act.timeDialog.findViewById(R.id.ok).performClick();
		// Prep now reads 1 min 12 s.
		assertEquals("01:12", text(act, R.id.prepval));

		act.findViewById(R.id.coolmodify).performClick();
		idle();
		// One row below the middle takes cool-down seconds from 0 to 1.
		tap((WheelView) act.timeDialog.findViewById(R.id.secs), 1);
		act.timeDialog.findViewById(R.id.ok).performClick();
		assertEquals("00:01", text(act, R.id.coolval));

		openRoundWheel(act);
		tap((WheelView) act.roundDialog.findViewById(R.id.roundwheel), 1); // 2 -> 3
		act.roundDialog.findViewById(R.id.ok2).performClick();
		assertEquals("3", text(act, R.id.roundval));
		// 72 + (30 + 10) * 3 + 1 seconds
		assertEquals("00:03:13", text(act, R.id.totalval));
	}

	@Test
	public void tooShortTimesAndZeroRoundsAreRefused() {
		TimerAct act = start();
		act.findViewById(R.id.workmodify).performClick();
		idle();
		WheelView secs = (WheelView) act.timeDialog.findViewById(R.id.secs);
		// The change is animated, so idle() lets the scroll end before OK reads the wheel.
		secs.setCurrentItem(0, true);
		idle();
		act.timeDialog.findViewById(R.id.ok).performClick();
		assertEquals(act.getString(R.string.morethan1sec), ShadowToast.getTextOfLatestToast());
		// A zero time is refused with a toast, the dialog stays open and work keeps 00:30.
		assertTrue(act.timeDialog.isShowing());
		assertEquals("00:30", text(act, R.id.workval));

		WheelView rounds = openRoundWheel(act);
		rounds.setCurrentItem(0, true);
		idle();
		act.roundDialog.findViewById(R.id.ok2).performClick();
		assertEquals(act.getString(R.string.morethan1), ShadowToast.getTextOfLatestToast());
		// Zero rounds is refused too, and the rounds stay at 2.
		assertEquals("2", text(act, R.id.roundval));
	}

	@Test
	public void wheelTurnsByDragAndTapAndTellsItsListeners() {
		TimerAct act = start();
		WheelView wheel = openRoundWheel(act);
		List<String> heard = new ArrayList<String>();
		wheel.addChangingListener(new WheelChangeListener() {
			public void onWheelChanged(WheelView w, int oldValue, int newValue) {
				heard.add(oldValue + ">" + newValue);
			}
		});
		wheel.addScrollingListener(new WheelScrollListener() {
			public void onScrollingStarted(WheelView w) {
				heard.add("start");
			}

			public void onScrollingFinished(WheelView w) {
				heard.add("end");
			}
		});
		// Dragging two rows moves from 2 to 4 with one change event per row passed, bracketed by
		// one start and one end event, and selectedRound follows the wheel.
		drag(wheel, -2);
		assertEquals(4, wheel.getCurrentItem());
		assertEquals("[start, 2>3, 3>4, end]", heard.toString());
		assertEquals(4, act.selectedRound);
		heard.clear();
		// Tapping the row above steps back one item, 4 to 3.
		tap(wheel, -1);
		assertEquals("[start, 4>3, end]", heard.toString());
		assertEquals(3, act.selectedRound);
		// cyclic: below 0 comes 100; without cycling the wheel stops at its end
		wheel.setCurrentItem(0);
		drag(wheel, 1);
		assertEquals(100, wheel.getCurrentItem());
		wheel.setCyclic(false);
		wheel.setCurrentItem(1);
		drag(wheel, 2);
		// Non-cyclic, a two-row drag from 1 stops at 0 instead of wrapping.
		assertEquals(0, wheel.getCurrentItem());
	}

	@Test
	public void presetsAreSavedLoadedAndDeleted() {
		TimerAct act = start();
		act.findViewById(R.id.save).performClick();
		// An empty name is refused with a warning and the dialog stays open.
		act.saveDialog.findViewById(R.id.ok3).performClick();
		assertEquals(act.getString(R.string.emptywarning), ShadowToast.getTextOfLatestToast());
		assertTrue(act.saveDialog.isShowing());
		((EditText) act.saveDialog.findViewById(R.id.editText1)).setText("Legs");
		act.saveDialog.findViewById(R.id.ok3).performClick();
		assertFalse(act.saveDialog.isShowing());
		// Legs was saved with 2 rounds; Arms is saved after the rounds are raised to 5.
		act.roundCount = 5;
		act.saveSettings();
		act.findViewById(R.id.save).performClick();
		((EditText) act.saveDialog.findViewById(R.id.editText1)).setText("Arms");
		act.saveDialog.findViewById(R.id.ok3).performClick();

		act.findViewById(R.id.load).performClick();
		Load load = Robolectric.buildActivity(Load.class, shadowOf(act).getNextStartedActivity()).setup().get();
		ListView list = (ListView) load.findViewById(R.id.list_load_timer);
		assertEquals(2, list.getCount());
		assertEquals("Legs", list.getItemAtPosition(0));
		// Long-pressing row 1 (Arms) and confirming deletes it, leaving only Legs.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, list.getAdapter().getCount());
		// Choosing Legs finishes Load; a newly built TimerAct shows its 2 rounds and one stored
		// preset.
		list.performItemClick(null, 0, 0);
		assertTrue(load.isFinishing());
		// the loaded preset (2 rounds) replaces the 5 rounds set since
		ActivityController<TimerAct> again = Robolectric.buildActivity(TimerAct.class).setup();
		assertEquals("2", text(again.get(), R.id.roundval));
		assertEquals(1, again.get().dbCount);
	}

	/**
	 * Short phases: 1 s each, the given rounds, no cool-down, and the last seconds' beeps as
	 * given. Go opens Play, bound to the service.
	 */
	private Play go(int rounds, int leftSound, ServiceController<Background>[] service) {
		// Phase lengths are in milliseconds and leftSound sets the beeps of the last seconds; they
		// are written before TimerAct starts so the run uses them.
		app.getSharedPreferences("SaveSate", 0).edit().putInt("leftSound", leftSound).putLong("curprep", 1000).putLong("curwork", 1000)
				.putLong("currest", 1000).putInt("curround", rounds).putLong("curcooldown", 0).commit();
		TimerAct act = start();
		act.findViewById(R.id.go).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		// The service is created here, and its binder is registered so Play's bindService gets it;
		// the array hands the controller back so the caller can destroy the service and inspect
		// its sound pool.
		service[0] = Robolectric.buildService(Background.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Background.class),
				service[0].get().onBind(null));
		Play play = Robolectric.buildActivity(Play.class, next).setup().get();
		assertEquals(Background.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		return play;
	}

	/** Runs the looper in real time until Play closes; gives each new "state round" shown. */
	private static List<String> runToEnd(Play play, long pauseAfterMillis) throws InterruptedException {
		List<String> shown = new ArrayList<String>();
		long startTime = System.currentTimeMillis();
		// The 15 s cap turns a run that never ends into a failed assertion instead of a hung test.
		while (!play.isFinishing() && System.currentTimeMillis() - startTime < 15000) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			// Pauses once after the given time, checks the remaining time holds still for 1.5 s
			// with the pause message shown, then resumes.
			if (pauseAfterMillis > 0 && System.currentTimeMillis() - startTime > pauseAfterMillis) {
				pauseAfterMillis = 0;
				play.playPauseButton.performClick();
				String left = play.stateVal.getText().toString();
				Thread.sleep(1500);
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals(left, play.stateVal.getText().toString());
				assertTrue(play.statePrint.getText().toString().endsWith(play.getString(R.string.pausemessage)));
				play.playPauseButton.performClick();
			}
			// Only changes are kept, so each phase and round appears once however many polls it
			// lasts.
			String now = play.statePrint.getText() + " " + play.roundVal.getText();
			if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(now))
				shown.add(now);
		}
		// Stops Play in any case, including when the 15 s cap ended the loop.
		play.requestStop();
		return shown;
	}

	@Test
	public void goRunsThePhasesInOrderThenEndsWithWhistleAndVibration() throws Exception {
		@SuppressWarnings("unchecked")
		ServiceController<Background>[] service = new ServiceController[1];
		Play play = go(2, 3, service);
		List<String> shown = runToEnd(play, 0);
		service[0].destroy();
		assertTrue(play.isFinishing());
		// The zero-length cool-down and blank states are dropped before comparing the phase order.
		shown.removeIf(s -> s.startsWith("Cool down") || s.startsWith(" "));
		assertEquals("[Prepare 1/2, Work 1/2, Rest 1/2, Work 2/2, Rest 2/2, Finished 2/2]", shown.toString());
		// With leftSound 3 the last-second beep plays, and the end brings the whistle and a 500 ms
		// vibration.
		assertTrue(shadowOf(service[0].get().soundPool).wasResourcePlayed(R.raw.endwhistle));
		assertTrue(shadowOf(service[0].get().soundPool).wasResourcePlayed(R.raw.beep));
		assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void pauseHoldsTheTimeAndTogglesSilenceTheEnd() throws Exception {
		@SuppressWarnings("unchecked")
		ServiceController<Background>[] service = new ServiceController[1];
		long started = System.currentTimeMillis();
		// leftSound 0, and sound and vibration are both toggled off before the end, so no whistle
		// plays and no vibration is recorded.
		Play play = go(1, 0, service);
		idle();
		play.soundButton.performClick();
		play.vibrationButton.performClick();
		runToEnd(play, 1300);
		service[0].destroy();
		// 3 s of phases and 1.5 s of pause
		assertTrue(System.currentTimeMillis() - started >= 4500);
		assertFalse(shadowOf(service[0].get().soundPool).wasResourcePlayed(R.raw.endwhistle));
		assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void settingsFromTheMenuSetTheBeepsAndVolumeThatPlayUses() {
		TimerAct act = start();
		// Selects the options menu item at position 0, since that item has no id to click by.
		act.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, Menu.NONE, 0); // the settings item has no id
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(Setting.class.getName(), next.getComponent().getClassName());
		ActivityController<Setting> setting = Robolectric.buildActivity(Setting.class, next).setup();
		// The five-left choice and volume 4 are kept when Setting pauses, and Play's settings
		// dialog must show both.
		setting.get().findViewById(R.id.fiveleft).performClick();
		((SeekBar) setting.get().findViewById(R.id.seekBar1)).setProgress(4);
		setting.pause();
		ServiceController<Background> service = Robolectric.buildService(Background.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Background.class), service.get().onBind(null));
		act.findViewById(R.id.go).performClick();
		Play play = Robolectric.buildActivity(Play.class, shadowOf(act).getNextStartedActivity()).setup().get();
		play.findViewById(R.id.settingbutton).performClick();
		assertTrue(play.fiveLeftBox.isChecked());
		assertEquals(4, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar1)).getProgress());
		play.requestStop();
		service.destroy();
	}

	@Test
	public void aNameWithSpacesIsSavedAndListed() {
		TimerAct act = start();
		act.findViewById(R.id.save).performClick();
		((EditText) act.saveDialog.findViewById(R.id.editText1)).setText("Leg day");
		act.saveDialog.findViewById(R.id.ok3).performClick();
		act.findViewById(R.id.load).performClick();
		Load load = Robolectric.buildActivity(Load.class, shadowOf(act).getNextStartedActivity()).setup().get();
		ListView list = (ListView) load.findViewById(R.id.list_load_timer);
		assertEquals(1, list.getCount());
		assertEquals("Leg day", list.getItemAtPosition(0));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theDialogsCancelReadsWhole() {
		TimerAct act = start();
		act.findViewById(R.id.prepmodify).performClick();
		idle();
		// Native graphics mode measures real text, so a line count of 1 means the Cancel label is
		// not wrapped.
		assertEquals(1, ((Button) act.timeDialog.findViewById(R.id.cancel)).getLineCount());
	}
}
