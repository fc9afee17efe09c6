/*
 * Time is kept as countedMillis plus the live span since runStart, read from
 * SystemClock.uptimeMillis, so nothing is added up tick by tick. While running, the tick Runnable
 * posts itself on the dial every 30 ms, and update turns the counted time into hand values and
 * text. start and stop fold the current run into countedMillis, and reset clears it and animates
 * the dial back.
 */
package net.bradelor.stoptimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.nineoldandroids.animation.ValueAnimator;

import net.bradelor.R;

/**
 * The stopwatch: counts up from zero, or down from a set time to zero (shown negative, as
 * TimeFormatter writes it). Start/stop holds and resumes the time; reset turns the hands back to
 * the start through StopwatchTicker.
 */
public class StopAct extends Activity implements View.OnClickListener {
	StopwatchCustomView stopwatch;
	private Button startButton;
	boolean running;
	/** Time counted in the runs since the last reset, before the current run began at runStart. */
	private long countedMillis;
	private long runStart;
	/**
	 * The count-down start chosen in the dialog, all zero until one is set.
	 */
	private int setHours, setMinutes, setSeconds;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			update();
			// Reposts only while running, so stop, or a count down reaching zero, ends the loop.
			if (running)
				stopwatch.postDelayed(this, 30);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop_act);
		stopwatch = (StopwatchCustomView) findViewById(R.id.swview);
		startButton = (Button) findViewById(R.id.startButton);
		startButton.setOnClickListener(this);
		findViewById(R.id.resetButton).setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.stop_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.type_stopwatch) {
			stopwatch.countUp = true;
			reset();
		} else if (item.getItemId() == R.id.type_countdown) {
			showSetTimeDialog();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.resetButton)
			reset();
		else if (running)
			stop();
		else
			start();
	}

	@Override
	protected void onPause() {
		// The loop halts while the activity is paused, but running stays set and uptime keeps
		// counting, so onResume continues at the right time.
		stopwatch.removeCallbacks(tick);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (running)
			stopwatch.post(tick);
	}

	private long setMillis() {
		return setHours * 3600000L + setMinutes * 60000L + setSeconds * 1000L;
	}

	private long counted() {
		// For example, 5000 ms from earlier runs plus 2000 ms since runStart gives 7000.
		return countedMillis + (running ? SystemClock.uptimeMillis() - runStart : 0);
	}

	void start() {
		runStart = SystemClock.uptimeMillis();
		running = true;
		startButton.setText(R.string.stop_stop);
		stopwatch.post(tick);
	}

	void stop() {
		// Folded in before running is cleared, because counted() adds the live span only while
		// running.
		countedMillis = counted();
		running = false;
		stopwatch.removeCallbacks(tick);
		startButton.setText(R.string.stop_start);
		update();
	}

	/** Sets the dial to the time counted; a count down stops at zero. */
	void update() {
		// A count down from 1:00 with 7000 ms counted stands at 53000 ms and is written negative.
		long time = stopwatch.countUp ? counted() : setMillis() - counted();
		if (!stopwatch.countUp && time <= 0) {
			time = 0;
			// stop calls update again, which finds running false, so this does not recurse
			// further.
			if (running)
				stop();
		}
		stopwatch.elapsedMillis = time;
		// Each hand goes round once in its span: 90000 ms puts the seconds hand at 30 and the
		// minutes hand at 1.5.
		stopwatch.secondsValue = time % 60000 / 1000f;
		stopwatch.minutesValue = time % 3600000 / 60000f;
		stopwatch.setDisplayTime(stopwatch.countUp ? time : -time);
		stopwatch.invalidate();
	}

	/** Stops, and turns the hands and the time back to the start: zero, or the set time. */
	void reset() {
		if (running)
			stop();
		countedMillis = 0;
		int hours = stopwatch.countUp ? 0 : setHours;
		int minutes = stopwatch.countUp ? 0 : setMinutes;
		int seconds = stopwatch.countUp ? 0 : setSeconds;
		float startS = seconds;
		// These start values match what update computes, so a set time of 1:30 gives 30 and 1.5.
		float startM = minutes + seconds / 60f;
		ValueAnimator secondsHand = ValueAnimator.ofFloat(stopwatch.secondsValue, startS);
		ValueAnimator minutesHand = ValueAnimator.ofFloat(stopwatch.minutesValue, startM);
		ValueAnimator time = ValueAnimator.ofInt((int) stopwatch.elapsedMillis,
				hours * 3600000 + minutes * 60000 + seconds * 1000);
		for (ValueAnimator animator : new ValueAnimator[] { secondsHand, minutesHand, time }) {
			// The three animations run for 600 ms from where the dial now stands, and are handed
			// to StopwatchTicker along with the start values.
			animator.setDuration(600);
			animator.start();
		}
		stopwatch.post(new StopwatchTicker(stopwatch, secondsHand, minutesHand, time, startS, startM, hours,
				minutes, seconds));
	}

	private void showSetTimeDialog() {
		final View layout = getLayoutInflater().inflate(R.layout.stop_set_time, null);
		final NumberPicker[] pickers = { (NumberPicker) layout.findViewById(R.id.stop_set_hours),
				(NumberPicker) layout.findViewById(R.id.stop_set_minutes),
				(NumberPicker) layout.findViewById(R.id.stop_set_seconds) };
		int[] values = { setHours, setMinutes, setSeconds };
		for (int i = 0; i < 3; i++) {
			// Hours run 0 to 99, minutes and seconds 0 to 59, and the pickers open on the last set
			// time.
			pickers[i].setMaxValue(i == 0 ? 99 : 59);
			pickers[i].setValue(values[i]);
		}
		new AlertDialog.Builder(this).setTitle(R.string.stop_count_down).setView(layout)
				.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setHours = pickers[0].getValue();
						setMinutes = pickers[1].getValue();
						// Only OK changes the set time and switches to counting down; cancel
						// leaves everything as it was.
						setSeconds = pickers[2].getValue();
						stopwatch.countUp = false;
						reset();
					}
				}).setNegativeButton(R.string.btn_cancel, null).show();
	}
}
