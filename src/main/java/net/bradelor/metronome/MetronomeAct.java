/*
 * Metronome screen that loads tempo, time signature, sub-beat, volume and accent settings from the
 * default SharedPreferences on each resume. It shows them in seek bars, spinners and a checkbox,
 * and saves them back on stop. Listener objects built with this activity, for the buttons, tap
 * tempo, seek bars, spinners and checkbox, read and write its package-private fields directly.
 * TickHandler reads the same fields on each message to pick one of three loaded sounds and advance
 * the beat counters. It does nothing unless both running, true only between onResume and onPause,
 * and isRunning are set.
 */
package net.bradelor.metronome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.sound.PrefsHelper;

public class MetronomeAct extends Activity {

	static final String TAG = MetronomeAct.class.getSimpleName();
	/**
	 * volatile, so a write made on one thread is seen by reads on another.
	 */
	volatile boolean stopClock = false;
	boolean destroyed = false;

	PrefsHelper soundPlayer;

	/**
	 * Holds what soundPlayer.getSavedVolume() returns in onResume, and is handed to
	 * setSystemVolume in onPause.
	 */
	private int soundSessionId;
	/**
	 * Sound ids come from soundPlayer.load in onCreate. TickHandler plays mainSoundId on an
	 * accented first beat, beatSoundId at the start of other beats and subSoundId on sub-beats.
	 */
	int mainSoundId;
	/**
	 * Values behind the denominator spinner's entries, indexed by denominatorIndex;
	 * numeratorValues and subBeatValues work the same way for their spinners.
	 */
	int[] denominatorValues;
	int beatSoundId;
	int subSoundId;
	int denominatorIndex;
	/** song time signature, top number **/
	int beatsPerMeasure;
	boolean firstBeatAccent;
	
	/**
	 * Shown doubled in the measure label, so a value of 2 reads as /4, and halved in the
	 * tickInterval formula.
	 */
	int denominatorValue;
	long lastTickTime;
	int currentBeat = 0; // zero-based beat within the measure
	int[] numeratorValues;
	/**
	 * TickHandler acts only when both this and running are true.
	 */
	boolean isRunning = false;
	boolean tapStarted = false;
	boolean firstTick;
	boolean running;
	private boolean keepScreenOn;
	int subBeatCount;
	int numeratorIndex;
	int subBeatIndex;
	/**
	 * Sub-beat position within the current beat, counting from 0 to subBeatCount - 1; 0 is the
	 * beat itself.
	 */
	int tickInBeat = 0;
	int[] subBeatValues;
	/**
	 * These initial values are replaced in loadPreferences, whose defaults are the same 80 and
	 * 108.
	 */
	int volume = 80;
	int bpm = 108; 
	/**
	 * Milliseconds per tick, computed by BeatSelectListener from bpm, subBeatCount and
	 * denominatorValue.
	 */
	long tickInterval;
	ClockThread clockThread;
	long lastTapTime;

	Button startButton;
	Button tapTempoButton;
	CheckBox firstBeatCheckBox;
	SeekBar bpmSeekBar;
	SeekBar volumeSeekBar;
	TextView bpmText;
	TextView countText;
	TextView speedText;
	TextView measureText;
	/**
	 * A Handler made with no Looper argument binds to the looper of the thread that constructs the
	 * activity, so its messages run there and may update views.
	 */
	Handler tickHandler = new TickHandler(this);
	private Spinner denominatorSpinner;
	private Spinner numeratorSpinner;
	private Spinner subBeatSpinner;
	private net.bradelor.ads.AdManager adHelper;

	/**
	 * Picks the tempo name from half-open bpm ranges with inclusive lower bounds; for example, 107
	 * gives andante and 108 gives moderato. The ranges cover every int, so exactly one branch
	 * assigns tempo.
	 */
	final String getTempoMarking(Resources resources) {
		String tempo = null;

		if (bpm < 20) {
			tempo = resources
					.getString(R.string.metronome_act_tv_speed_larghissimo);
		}

		if (bpm >= 20 && bpm < 40) {
			tempo = resources.getString(R.string.metronome_act_tv_speed_grave);
		}

		if (bpm >= 40 && bpm < 60) {
			tempo = resources.getString(R.string.metronome_act_tv_speed_largo);
		}

		if (bpm >= 60 && bpm < 66) {
			tempo = resources
					.getString(R.string.metronome_act_tv_speed_larghetto);
		}

		if (bpm >= 66 && bpm < 76) {
			tempo = resources.getString(R.string.metronome_act_tv_speed_adagio);
		}

		if (bpm >= 76 && bpm < 108) {
			tempo = resources
					.getString(R.string.metronome_act_tv_speed_andante);
		}

		if (bpm >= 108 && bpm < 120) {
			tempo = resources
					.getString(R.string.metronome_act_tv_speed_moderato);
		}

		if (bpm >= 120 && bpm < 140) {
			tempo = resources.getString(R.string.metronome_act_tv_speed_allegro);
		}

		if (bpm >= 140 && bpm < 168) {
			tempo = resources.getString(R.string.metronome_act_tv_speed_vivace);
		}

		if (bpm >= 168 && bpm < 200) {
			tempo = resources.getString(R.string.metronome_act_tv_speed_presto);
		}

		if (bpm >= 200) {
			tempo = resources
					.getString(R.string.metronome_act_tv_speed_pretissimo);
		}

		return tempo;
	}

	private void refreshControls() {
		// Progress is bpm minus 10, so the default 108 bpm puts the bar at 98 of 220.
		bpmSeekBar.setMax(220);
		bpmSeekBar.setProgress(bpm - 10);
		volumeSeekBar.setProgress(volume);

		// Gain is volume divided by 100, so 80 gives 0.8.
		soundPlayer.setGain(((float) volume) / 100);
		ArrayAdapter<CharSequence> adapter;
		// Adapters are rebuilt from the display string arrays on every resume; the int arrays read
		// in loadPreferences hold the numbers behind the same positions.
		adapter = ArrayAdapter.createFromResource(this,
				R.array.metronome_act_sp_main_num,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		numeratorSpinner.setAdapter(adapter);
		adapter = ArrayAdapter.createFromResource(this,
				R.array.metronome_act_sp_main_de,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		denominatorSpinner.setAdapter(adapter);
		adapter = ArrayAdapter.createFromResource(this,
				R.array.metronome_act_sp_sub_beat,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subBeatSpinner.setAdapter(adapter);

		numeratorSpinner.setSelection(numeratorIndex);
		denominatorSpinner.setSelection(denominatorIndex);
		subBeatSpinner.setSelection(subBeatIndex);
		firstBeatCheckBox.setChecked(firstBeatAccent);
		if (firstBeatAccent) {
			firstBeatCheckBox
					.setText(R.string.metronome_act_cb_1st_beat_on);
		} else {
			firstBeatCheckBox
					.setText( R.string.metronome_act_cb_1st_beat_off);
		}

		numeratorSpinner.setOnItemSelectedListener(spinnerListener);
		denominatorSpinner.setOnItemSelectedListener(spinnerListener);
		subBeatSpinner.setOnItemSelectedListener(spinnerListener);

		bpmSeekBar.setOnSeekBarChangeListener(seekBarListener);
		volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);
		

		bpmText.setText(bpm + " BPM");
		// The label is one more than currentBeat, so the first beat shows 1.
		countText.setText(currentBeat + 1 + "");
		measureText
				.setText(beatsPerMeasure + "/" + (denominatorValue * 2) + "");
		speedText.setText(getTempoMarking(getResources()));
	}

	/**
	 * Must run before refreshControls, which reads the arrays and indices set here. Stored indices
	 * are used as array indices without a check, so they have to stay within the resource array
	 * lengths. Defaults are 108 bpm, indices 3, 1 and 0, volume 80 and the accent on.
	 */
	private void loadPreferences() {
		Resources res = getResources();

		numeratorValues = res
				.getIntArray(R.array.metronome_act_sp_main_num_value);
		denominatorValues = res
				.getIntArray(R.array.metronome_act_sp_main_de_value);
		subBeatValues = res.getIntArray(R.array.metronome_act_sp_sub_beat_value);

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Read on each resume, so a changed value applies the next time this screen resumes.
		keepScreenOn = settings.getBoolean(
				"pref_metronome_keep_screen_on", false);
		Log.d(TAG, "mKeepScreenOn = " + keepScreenOn);
		firstBeatAccent = settings.getBoolean(
				"pref_metronome_1st_accent", true);
		bpm = settings.getInt("pref_metronome_bpm", 108);
		numeratorIndex = settings.getInt(
				"pref_metronome_main_beat_num", 3);
		denominatorIndex = settings.getInt(
				"pref_metronome_main_beat_de", 1);
		subBeatIndex = settings.getInt(
				"pref_metronome_sub_beat", 0);
		volume = settings.getInt(
				"pref_metronome_volume", 80);

		// Turns the stored indices into values; for example, numeratorIndex 3 picks the fourth
		// entry of numeratorValues.
		denominatorValue = denominatorValues[denominatorIndex];
		beatsPerMeasure = numeratorValues[numeratorIndex];
		subBeatCount = subBeatValues[subBeatIndex];

		if (keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Opens the system chooser with plain text. The subject is R.string.subject, and the body is
	 * R.string.body followed directly, with no separator, by R.string.app_pkg_name.
	 */
	public void Share(View v) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		String shareBody = getString(R.string.body);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.subject));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody
				+ getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	/**
	 * Builds a new dialog from custom_hp on each call, renders the HTML help text into it and
	 * makes its link tappable with LinkMovementMethod. Its button dismisses it through
	 * DialogDismissListener.
	 */
	public void showHelpDialog() {

		@SuppressWarnings("deprecation")
		Dialog custom = new Dialog(this, R.style.hidetitle);
		custom.setContentView(R.layout.custom_hp);
		
		TextView txt_about = (TextView) custom.findViewById(R.id.texth);
		txt_about.setMovementMethod(LinkMovementMethod.getInstance());
		Button dialogButton = (Button) custom.findViewById(R.id.button1);

		dialogButton.setOnClickListener(new DialogDismissListener(this,custom));
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"Roboto-Thin.ttf");
		txt_about.setTypeface(custom_font, Typeface.BOLD);
		txt_about
				.setText(Html
						.fromHtml("<p><em>Metronome Help</em></p>"
								+ "</p><p><code>Metronome is a practice tool that produces a steady pulse (or beat) to help you play rhythms accurately, or to work on issues of irregular timing. The pulses are measured in beats-per-minute (BPM)</code></p>"
								+ "</p><p><code> Metronome is used by some musicians for practice in maintaining a consistent tempo with steady regular beats and it can be used by composers, as an approximate way of specifying the tempo.</code></p>"
								+ "</p><p><code> It is also used to keep a steady tempo during running, golf putting practice, dancing, and many other activities.</code></p>"
								+ "</p><p><code>Usage is simple; </code></p>"
								+ "</p><p><code> 1. Set Beat Per Minute</code></p>"
								+ "</p><p><code> 2. Set note per measure/code></p>"
								+ "</p><p><code> 3. Set sub-tempo</code></p>"
								+ "</p><p><code> 4. Set first beat accent</code></p>"
								+ "</p><p><code> 5. Set volume and press start</code></p>"
								+ "<a href=http://www.wikipedia.org> External</a></p><p><code></code></p>"));

		custom.show();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before the decor view exists, and getActionBar on the
		// next line creates it. Overlay mode lets the action bar lie over the content.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
	    // The framework's own action bar title view is found by its resource name in the android
	    // package.
	    TextView titleView = (TextView)findViewById(getResources().getIdentifier("action_bar_title", "id", "android"));
	    titleView.setTextColor(getResources().getColor(R.color.texttitle));
	    // Opaque white replaces the colour set on the line before.
	    titleView.setTextColor(Color.WHITE);
		setContentView(R.layout.metronome_act);
		
		// soundPlayer has to exist before onResume, which calls getSavedVolume and setGain on it.
		// STREAM_MUSIC makes the hardware volume keys change media volume on this screen.
		soundPlayer = new PrefsHelper(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mainSoundId = soundPlayer.load(R.raw.metronome_main);
		beatSoundId = soundPlayer.load(R.raw.metronome_2);
		subSoundId = soundPlayer.load(R.raw.sound_sub_1);	
		// The banner goes into the bottom layout; onPause, onResume and onDestroy forward to
		// adHelper.
		adHelper = new net.bradelor.ads.AdManager(this);
		adHelper.attachToRelative(R.id.bottom_layout,
				com.google.android.gms.ads.AdSize.BANNER);
		ImageButton bpmDecrease = (ImageButton) findViewById(R.id.metronome_act_btn_bpm_decrease);
		ImageButton bpmIncrease = (ImageButton) findViewById(R.id.metronome_act_btn_bpm_increase);
		ImageButton volumeDecrease = (ImageButton) findViewById(R.id.metronome_act_btn_vol_decrease);
		ImageButton volumeIncrease = (ImageButton) findViewById(R.id.metronome_act_btn_vol_increase);

		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"Roboto-Light.ttf");
		startButton = (Button) findViewById(R.id.metronome_act_btn_start);
		startButton.setTypeface(custom_font, Typeface.BOLD);
		tapTempoButton = (Button) findViewById(R.id.metronome_act_btn_tap_tempo);
		tapTempoButton.setTypeface(custom_font, Typeface.BOLD);
		numeratorSpinner = (Spinner) findViewById(R.id.metronome_act_sp_main_beat_numerator);
		denominatorSpinner = (Spinner) findViewById(R.id.metronome_act_sp_main_beat_denominator);
		subBeatSpinner = (Spinner) findViewById(R.id.metronome_act_sp_sub_beat);
		bpmSeekBar = (SeekBar) findViewById(R.id.metronome_act_sb_bpm);
		volumeSeekBar = (SeekBar) findViewById(R.id.metronome_act_sb_vol);
		firstBeatCheckBox = (CheckBox) findViewById(R.id.metronome_act_cb_1st);
		bpmText = (TextView) findViewById(R.id.metronome_act_tv_bpm);
		bpmText.setTypeface(custom_font);
		countText = (TextView) findViewById(R.id.metronome_act_tv_count);
		countText.setTypeface(custom_font);
		speedText = (TextView) findViewById(R.id.metronome_act_tv_speed);
		measureText = (TextView) findViewById(R.id.metronome_act_tv_measure);
		measureText.setTypeface(custom_font);

		

		// The shared clickListener is already set here because field initializers run when the
		// activity is constructed, before onCreate.
		bpmDecrease.setOnClickListener(clickListener);
		bpmIncrease.setOnClickListener(clickListener);
		volumeDecrease.setOnClickListener(clickListener);
		volumeIncrease.setOnClickListener(clickListener);
		startButton.setOnClickListener(clickListener);
		tapTempoButton.setOnTouchListener(new TapTempoListener(this));
		firstBeatCheckBox
				.setOnCheckedChangeListener(new FirstBeatCheckListener(this));
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.metro_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		adHelper.destroy();
		super.onDestroy();

		destroyed = true;
		soundPlayer.release();
		Log.i(TAG, "onDestroy()");

	}

	private View.OnClickListener clickListener = new MetronomeButtonListener(this);

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.metro_help:
			showHelpDialog();
			break;
		case R.id.metro_setup:
			startActivity(new Intent(this, MetronomeSetupAct.class));
			break;
	
		default:
			break;
		}
		// Returns false for every item, including the two handled above.
		return false;
	}

	@Override
	protected void onPause() {
		adHelper.pause();

		super.onPause();

		// Clearing running makes TickHandler ignore ticks until onResume sets it again.
		running = false;

		soundPlayer.setSystemVolume(soundSessionId);
		Log.i(TAG, "onPause()");
	}

	@Override
	protected void onResume() {
		adHelper.resume();

		super.onResume();
		// Captured before the preferences load, and kept for onPause.
		soundSessionId = soundPlayer.getSavedVolume();
		running = true;

		// Reloaded on every resume, so the values saved in onStop come back here.
		loadPreferences();
		refreshControls();

		Log.i(TAG, "onResume()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Key names must match those read in loadPreferences. commit writes synchronously, so the
		// values are stored by the time onStop returns.
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("pref_metronome_bpm", bpm);
		editor.putInt("pref_metronome_main_beat_num",
				numeratorIndex);
		editor.putInt("pref_metronome_main_beat_de",
				denominatorIndex);
		editor.putInt("pref_metronome_sub_beat", subBeatIndex);
		editor.putInt("pref_metronome_volume", volume);
		editor.putBoolean("pref_metronome_1st_accent",
				firstBeatAccent);
		editor.commit();
		Log.i(TAG, "onStop()");
	}

	private SeekBar.OnSeekBarChangeListener seekBarListener = new MetronomeSeekListener(
			this);
	
	private AdapterView.OnItemSelectedListener spinnerListener = new BeatSelectListener(this);

}
