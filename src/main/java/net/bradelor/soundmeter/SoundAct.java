/*
 * Runs the sound meter screen. onResume starts the recorder and a 300 ms sampling loop. Each
 * sample becomes an approximate decibel level, which is smoothed and shown both with and without
 * the calibration offset; the graph view draws it and a 10 dB band label displays it. A
 * calibration panel with offsets from -30 to +30 slides up over the screen, and the listener
 * classes in this package change calibration, previousCalibration and the animators through
 * package-private fields. Back or Cancel restores previousCalibration, Save stores the value in
 * the default shared preferences, and onStop ends the loop and releases the recorder.
 */
package net.bradelor.soundmeter;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextSwitcher;
import android.widget.TextView;

import net.bradelor.R;
import com.google.android.gms.ads.AdSize;

import net.bradelor.ads.AdManager;
import net.bradelor.views.SoundView;

public class SoundAct extends Activity {

	private Animation slideInTopAnim;
	private Animation slideOutTopAnim;
	private Animation slideInBottomAnim;
	private Animation slideOutBottomAnim;

	private TextView levelText;
	private TextSwitcher levelSwitcher;
	private TextView settingsText;

	SoundRecorder recorder;
	SoundView soundView;
	/**
	 * startMonitoring sets this and stopMonitoring clears it; onResume starts sampling only while
	 * it is false, so it never posts a second loop.
	 */
	private boolean monitoring = false;
	/**
	 * The handler is created while the activity is constructed, so the runnables posted to it,
	 * including the sampler, run on the UI thread.
	 */
	Handler uiHandler = new Handler();
	/**
	 * This is the time in ms of the last band label change. It starts at 0, so the first change is
	 * never held back.
	 */
	private long lastUpdateTime;
	/**
	 * This is the exponentially smoothed level in approximate dB, before calibration. It starts at
	 * 0, so the first readings ramp up.
	 */
	private double smoothedLevel = 0;
	/**
	 * calibration is the dB offset added to the displayed level and ranges from -30 to +30 through
	 * the picker; previousCalibration is its value when the panel opened.
	 */
	int calibration, previousCalibration;

	private AdManager adHelper;
	private int screenHeight;
	View calibrateWrapper;
	private View calibrateView;
	private View fadeView;
	private ObjectAnimator slideInAnimator, slideOutAnimator;
	ObjectAnimator calibrateFadeInAnimator, calibrateFadeOutAnimator, fadeInAnimator,fadeOutAnimator;

	/**
	 * This duration in ms is shared by every slide and fade animator.
	 */
	private final int animDelay = 500;

  private String[] levelLabels;

  private Handler handler = new Handler();
	NumberPicker picker;
	/**
	 * The same instance re-posts itself each cycle and must be passed to removeCallbacks to stop
	 * the loop.
	 */
	Runnable sampleRunnable = new NoiseSampler(this);
  /**
   * It starts at -1, so the first band always differs and slides in from the top.
   */
  private int lastLevelIndex = -1;
  private int sampleCount;
  // Helpers ----------------------------------------------------------------------------------------------------------------------------------------------

  private void updateVolumeLabel(double level) {
    // The band is the number of tens of dB: 57.4 gives 5 and 130 gives 13, while negative levels
    // clamp to 0.
    int levelId = (int) (level / 10);
    if (levelId < 0)
      levelId = 0;
    long m = System.currentTimeMillis();

    // A band change is shown at most once every 2000 ms. Changes in between are dropped, not
    // queued, and a later sample picks them up.
    if (levelId != lastLevelIndex && (m - lastUpdateTime) >= 2000) {
      // A rising level slides the new label in from the top; a falling level slides it in from the
      // bottom.
      if (levelId > lastLevelIndex) {
        levelSwitcher.setInAnimation(slideInTopAnim);
        levelSwitcher.setOutAnimation(slideOutBottomAnim);
      } else {
        levelSwitcher.setInAnimation(slideInBottomAnim);
        levelSwitcher.setOutAnimation(slideOutTopAnim);
      }
      lastLevelIndex = levelId;
      // levelLabels holds 15 entries, for bands 0 to 14.
      levelSwitcher.setText(levelLabels[levelId]);
      lastUpdateTime = m;
    }
  }

	// Android events and helpers ----------------------------------------------------------------------------------------------------------------------------------------------
	
	private void startMonitoring() {
		monitoring = true;
		if (recorder != null)
			recorder.toggleRecording();
		// The first sample comes 300 ms later, and NoiseSampler re-posts itself from then on.
		uiHandler.postDelayed(sampleRunnable, 300);
	}

	/**
	 * NoiseSampler calls this on the UI thread with the recorder's peak amplitude.
	 */
	final void onSampleReceived(double amplitude) {
		double proportion = 0;

		// The peak is scaled against 32767, the largest 16-bit sample. An amplitude of 0, from
		// silence or no recorder, leaves the level at 0.
		if (amplitude > 0)
			proportion =  Math.abs(amplitude) / 32767.0;
			
		// Full scale maps to 90: 32767 gives 90, 3277 (about a tenth) gives 90 - 20 = 70, and 328
		// gives about 50.
		double level = 0;

		// Approximate decibels from the maximum amplitude
		if (proportion > 0)
			level = 90 + 20 * Math.log10(proportion);
		
		// Each sample contributes 30%: starting from 0, a steady 70 gives 21, then 35.7, then
		// 46.0, converging on 70.
		smoothedLevel = 0.3 * level + 0.7 * smoothedLevel;
		// The main readout includes calibration, while settingsText shows the uncalibrated value.
		levelText.setText(String.valueOf(Math.round(smoothedLevel + calibration)));
		settingsText.setText(String.valueOf(Math.round(smoothedLevel)));

    this.sampleCount++;

		// The graph receives the raw amplitude, not the dB level.
		soundView.setSensorValue((amplitude));
		soundView.invalidate();

    // The band label uses the calibrated level, matching the main readout.
    updateVolumeLabel(smoothedLevel + calibration);
	}

	// Share ----------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
    public void Share (View v) {
        // This opens a chooser that sends the subject, body and package-name strings as plain
        // text.
        Intent msg = new Intent (Intent.ACTION_SEND);
        msg.setType ("text/plain");
        msg.putExtra (Intent.EXTRA_SUBJECT,getString(R.string.subject));
        msg.putExtra (Intent.EXTRA_TEXT,getString(R.string.body)+getString(R.string.app_pkg_name));
        startActivity(Intent.createChooser(msg, "Share via"));
    }

	private void stopMonitoring() {		
		Log.i("Noise", "==== Stop Noise Monitoring===");
		// Removing the callbacks first stops NoiseSampler from posting again.
		uiHandler.removeCallbacks(sampleRunnable); //stop handler of updates
		// onCreate assigns recorder and no shown code clears it; SoundRecorder itself ignores a
		// missing MediaRecorder.
		recorder.stopRecording();									 
		monitoring = false;		
	}
	
	final void toggleCalibration() {
		// A toggle during either slide is ignored, so a running animation is never reversed
		// halfway and the snapshot is not overwritten.
		if (!slideInAnimator.isRunning() && !slideOutAnimator.isRunning()) {
			if (calibrateWrapper.getVisibility() == View.VISIBLE) {
				slideOutAnimator.start();
			} else {
				// The snapshot is taken before the panel opens, so Cancel and Back can restore it.
				previousCalibration = calibration;
				slideInAnimator.start();
			}
		}
	}

  public void showHelpDialog(){
    final Dialog dialog = new Dialog(this,R.style.hidetitle);
    dialog.setContentView(R.layout.custom_hp);

    TextView textdialog=(TextView) dialog.findViewById(R.id.texth);
    // LinkMovementMethod makes links in the HTML help text tappable.
    textdialog.setMovementMethod(LinkMovementMethod.getInstance());
    Button dialogButton = (Button) dialog.findViewById(R.id.button1);
    dialogButton.setOnClickListener(new DismissClickListener(this, dialog));

    Typeface roboto = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
    textdialog.setTypeface(roboto, Typeface.BOLD);

    textdialog.setText(Html.fromHtml("<p><em>Sound Meter Help</em></p></p><p><code>Sound Meter app uses your built-in device microphone to measure noise volume in decibels(db), and shows a reference.</code></p></p><p><code>Measure the noise your neighbors make, check and adjust the sound system for the party you are making to safe levels not to damage your hearing. Measure noise in the apartment, house you are about to buy, it might be too noisy to live in and demands for extra noise insulation. </code></p></p><p><code>Check new refrigerators, air conditioning units, lawn mowers etc. before you buy them for noise levels and select the more quiet ones, to have less noise pollution in your home.Check how loud your car or motorcycle is. Measure your love ones snore and show them the graph after. Possibilities are endless</code></p></p><p><code>REMEMBER!! The built-in device microphones were aligned to human voice (300-3400Hz, 40-60dB). Therefore the maximum values are LIMITED by the hardware limitation, and very loud sound(100+ db) cannot be recognized. Moto Droid (max.100),  Galaxy Note (91dB), Galaxy S3 (81dB) etc.</code></p>"));

    dialog.show();

    }


	@Override
	public void onBackPressed() {
		// Go to main window
		if (calibrateWrapper.getVisibility() == View.VISIBLE) {
			// With the panel open, Back acts like Cancel: it restores the snapshot and slides the
			// panel out instead of leaving.
			calibration = previousCalibration;
			toggleCalibration();
			return;
		}
		super.onBackPressed();
	}

	// Show screen ----------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The overlay feature must be requested before setContentView, because requestFeature
		// fails once content is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		ActionBar actionBar = getActionBar();
		// A fully transparent action bar background lets the content show beneath it.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

		setContentView(R.layout.sound_activity_my);

		Typeface light = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");

		levelText = (TextView) findViewById(R.id.volumelevel);
		levelText.setTypeface(light);
		settingsText = (TextView) findViewById(R.id.settingsdb);
		settingsText.setTypeface(light);

		TextView db = (TextView) findViewById(R.id.db);
		db.setTypeface(light);

		// Picker configuration 
		picker = (NumberPicker) findViewById(R.id.picker);
    levelSwitcher = (TextSwitcher) findViewById(R.id.switcher);
		adHelper = new AdManager(this);
		adHelper.attachToLinear(R.id.sound_ad, AdSize.BANNER);

    slideInTopAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
    slideInBottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);

    slideOutTopAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
    slideOutBottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);


    // The factory must be set before setText, so the switcher has its two TextViews to swap.
    levelSwitcher.setFactory(new TextViewFactory(this));
    // Index i labels the band starting at 10*i dB, from 0 to 140; updateVolumeLabel indexes it by
    // level / 10.
    levelLabels = new String[] { getString(R.string.szero), getString(R.string.ten), getString(R.string.twenty),
        getString(R.string.thirty),
        getString(R.string.forty),getString(R.string.fifty),getString(R.string.sixty),
        getString(R.string.seventy),
        getString(R.string.eighty),getString(R.string.ninety),getString(R.string.hundred),
        getString(R.string.hundred_ten),
        getString(R.string.hundred_twenty), getString(R.string.hundred_thirty), getString(R.string.hundred_forty)};
    levelSwitcher.setText(levelLabels[0]);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // This reads the offset SaveClickListener stored and defaults to 0 when none is saved.
    calibration = prefs.getInt("calibr", 0);



		// These are the display strings for indices 0 to 60: index n shows the sign and size of 30
		// - n, so 0 shows "+ 30", 30 shows "+ 0" and 60 shows "- 30".
		String[] mValues = new String[61];
		for (int n = 0; n < mValues.length; n++) {
			String sign = (30 - n) >= 0 ? "+ " : "- ";
			mValues[n] = sign + Integer.toString(Math.abs(30 - n));
		}


    picker.setMinValue(0);
    picker.setMaxValue(60);
    picker.setDisplayedValues(mValues);
    picker.setOnClickListener(new CalibrClickListener(this));
    // This is the inverse of PickerValueListener's mapping: calibration 5 selects index 25.
    picker.setValue(30 - calibration);

		Log.i("CALIBR", "calibr=" + calibration + " picker value =" + picker.getValue() + " 30-calibr=" + (30 - calibration));
		// A second log runs one second later on a separate handler.
		handler.postDelayed(new CalibrLogRunnable(this), 1000);


		Button btnOk = (Button) findViewById(R.id.ok);
		btnOk.setFocusable(true);
		btnOk.requestFocus();
		btnOk.setOnClickListener(new SaveClickListener(this, prefs));
		Button btnCancel = (Button) findViewById(R.id.cancel);
		btnCancel.setOnClickListener(new CancelClickListener(this));
		// The listener is attached after setValue, so the initial positioning does not write
		// calibration back.
		picker.setOnValueChangedListener(new PickerValueListener(this));

		recorder = new SoundRecorder();
		soundView = (SoundView) findViewById(R.id.soundView);

		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		// The screen height in px is the slide distance: the panel moves between y = screenHeight,
		// below the screen, and y = 0.
		this.screenHeight = size.y;
		calibrateWrapper = findViewById(R.id.calibrate_wrapper);
		calibrateView = findViewById(R.id.calibrate);
		fadeView = findViewById(R.id.fade);

		fadeInAnimator = ObjectAnimator.ofFloat(fadeView, "alpha", 0, 1);
		fadeInAnimator.setDuration(animDelay);
		fadeOutAnimator = ObjectAnimator.ofFloat(fadeView, "alpha", 1, 0);
		fadeOutAnimator.setDuration(animDelay);
		calibrateFadeInAnimator = ObjectAnimator.ofFloat(calibrateView, "alpha", 0, 1);
		calibrateFadeInAnimator.setDuration(animDelay);
		// calibrateView fades with a strong ease (factor 5): it accelerates in and decelerates
		// out, while fadeView fades linearly.
		calibrateFadeInAnimator.setInterpolator(new AccelerateInterpolator(5));
		calibrateFadeOutAnimator = ObjectAnimator.ofFloat(calibrateView, "alpha", 1, 0);
		calibrateFadeOutAnimator.setDuration(animDelay);
		calibrateFadeOutAnimator.setInterpolator(new DecelerateInterpolator(5));

		// HideAnimListener fades views out alongside the slide and sets the wrapper GONE when the
		// slide ends.
		slideOutAnimator = ObjectAnimator.ofFloat(calibrateWrapper, "y", 0, this.screenHeight);
		slideOutAnimator.setDuration(animDelay);
		slideOutAnimator.addListener(new HideAnimListener(this));

		// This reverses the slide-out; ShowAnimListener shows the wrapper and starts the fade-ins
		// as the slide begins.
		slideInAnimator = ObjectAnimator.ofFloat(calibrateWrapper, "y", this.screenHeight, 0);
		slideInAnimator.setDuration(animDelay);
		slideInAnimator.addListener(new ShowAnimListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sound_my, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		adHelper.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id== R.id.sound_help) {
		showHelpDialog();

		 return true;}
		if (id == R.array.main_setup_rotate_speed_list || id==R.array.vibrometer_setup_sensor_sensitivity_list) {
			// Either of these ids opens or closes the calibration panel.
			toggleCalibration();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		adHelper.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		adHelper.resume();
		super.onResume();
		
		if (!monitoring) {		// Try to start monitoring if have not been started before
			// Exceptions from starting the recorder are printed, so the activity still resumes.
			try {				
				startMonitoring();				
			} catch (Exception e) {
				e.printStackTrace();			
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// This pairs with the start in onResume: it ends the loop and releases the recorder, and
		// clears monitoring so the next resume restarts sampling.
		stopMonitoring();
	}
}
