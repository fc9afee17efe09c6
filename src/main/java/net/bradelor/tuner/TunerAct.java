/*
 * Main tuner screen, with an overlaid transparent action bar, an ad banner, a TunerView and a
 * button that starts or stops pitch detection. Starting builds a TunerCallback, a PitchDetector
 * fed with it and a thread that runs the detector. Results come back through the callback's
 * handler to showResult, which passes them to the view. onResume rereads the keep-screen-on and
 * reference-pitch preferences, and onStop stops any running detection. The menu opens
 * TunerSetupAct or a help dialog.
 */
package net.bradelor.tuner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.AndroidTuner.PitchDetector;
import com.example.AndroidTuner.PitchResult;
import com.google.android.gms.ads.AdSize;

import net.bradelor.R;
import net.bradelor.ads.AdManager;
import net.bradelor.views.TunerView;

public class TunerAct extends Activity {

	private final String tag = TunerAct.class.getSimpleName();

	private Button startButton;
	/**
	 * True between a start and a stop in toggleDetection; onStop reads it to decide whether
	 * detection must be stopped.
	 */
	private boolean running;
	private int screenWidth;
	private AdManager adBanner;
	private RelativeLayout mainLayout;

	private TunerView tunerView;
	private boolean keepScreenOn;
	/**
	 * Reference pitch that applySettings reads from preferences, default 440, and that is pushed
	 * to tunerView on each resume.
	 */
	private double pitch;

	/**
	 * Replaced on every start by toggleDetection; a stop only interrupts detectorThread and leaves
	 * these references in place.
	 */
	public TunerCallback pitchCallback;
	public PitchDetector detector;
	public Thread detectorThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// Must come before setContentView, because window features can't be requested once content
		// is set; the overlay lets the layout draw under the action bar, whose background is then
		// made fully transparent.
		window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

		setContentView(R.layout.tuner_act);
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		// Setup Ad Banner
		adBanner = new AdManager(this);
		adBanner.attachToRelative(R.id.bottom_layout, AdSize.BANNER);

		mainLayout = (RelativeLayout) findViewById(R.id.tuner_act_rl_main);
		tunerView = (TunerView) findViewById(R.id.tuner_act_view);

		Typeface.createFromAsset(getAssets(),
				"Roboto-Thin.ttf");

		startButton = (Button) findViewById(R.id.tuner_act_btn_start);
		

		startButton.setText(R.string.tuner_act_btn_start);
		startButton.setOnClickListener(new StartStopListener(this));

	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forces portrait whenever the configuration changes, for example on rotation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.tuner_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		adBanner.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.tuner_setup:
			startActivityForResult(new Intent(this, TunerSetupAct.class), 0);
			break;

		case R.id.tuner_help:
			showHelp();
			break;
		}
		// Returns false for every item, whether or not it was handled above.
		return false;
	}

	@Override
	public void onPause() {
		adBanner.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		adBanner.resume();

		// Settings are applied first so that the view gets the pitch just chosen in TunerSetupAct.
		applySettings();
		tunerView.setPitch(pitch);
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping goes through toggleDetection, so the thread is interrupted and the button is
		// reset to its start state.
		if (running)
			toggleDetection();
	}
	
	final void toggleDetection() {
		if (running) {
			// The thread is only interrupted, not joined; how it ends is left to PitchDetector.
			detectorThread.interrupt();
			startButton.setText(R.string.tuner_act_btn_start);
			startButton.setTextColor(getResources().getColor(R.color.accent_yellow));
			running = false;
		} else {
			try {
				// A Handler binds to the looper of the calling thread, here the UI thread, so
				// reports from the detector thread are shown on the UI thread; the activity is
				// passed as both owner and target.
				pitchCallback = new TunerCallback(this, this , new Handler());
				detector = new PitchDetector(pitchCallback);
				detectorThread = new Thread(detector);
				detectorThread.start();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			startButton.setText(R.string.tuner_act_btn_stop);
			startButton.setTextColor(getResources().getColor(R.color.black));
			running = true;
		}
	}

	/**
	 * Opens a system chooser for sending plain text, with the subject from R.string.subject and a
	 * body of R.string.body followed by R.string.app_pkg_name.
	 */
	public void Share(View view) 
	  {
	   Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	   sharingIntent.setType("text/plain");
	   String shareSubject = getString(R.string.subject);
	   sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
	   String shareBody = getString(R.string.body)+getString(R.string.app_pkg_name);
	   sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
	   startActivity(Intent.createChooser(sharingIntent, "Share via"));
	  }
	
	public void applySettings() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		keepScreenOn = settings.getBoolean("pref_tuner_keep_screen_on", true);
		// The preference is stored as a string, so it is parsed; a non-numeric value makes
		// parseDouble throw NumberFormatException.
		pitch = Double.parseDouble(settings.getString("pref_tuner_pitch", "440"));

		// The flag is set or cleared on every call, so switching the setting off in TunerSetupAct
		// takes effect on return.
		if (keepScreenOn)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else 
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	


	/**
	 * Reached through ResultPoster on the handler's thread, not directly from the detector.
	 */
	public void showResult(PitchResult result) {
		tunerView.setFreqResult(result);
	}
	public void showHelp() {
		final Dialog dialog = new Dialog(TunerAct.this, R.style.hidetitle);
		dialog.setContentView(R.layout.custom_hp);
		TextView tc = (TextView) dialog.findViewById(R.id.texth);
		// Lets links in the HTML text be followed when tapped.
		tc.setMovementMethod(LinkMovementMethod.getInstance());
		Button dialogButton = (Button) dialog.findViewById(R.id.button1);

		dialogButton.setOnClickListener(new DismissListener(this,dialog));
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"Roboto-Thin.ttf");
		tc.setTypeface(tf,Typeface.BOLD);
		// Html.fromHtml turns this markup into styled text for the TextView.
		String str = "<p><em>Tuner Help</em></p>"
				+"Tuner app mearsures frequency or note of your instrument sound using microphone on device.</p>"
				+"<p><code>It is useful on various instruments that needs tuning such as a Guitar, Ukulele, Violine etc.</code></p></p>"
				+"<p><code> It will let you tune any musical instrument with a very high accurateness (up to ±1/100 semitone (±1 cent) precise).</code></p></p>"
				+"<p><code>To Use Tuner Application;</code></p></p>"
				+"<p><code>- Put your device towards your sound source</code></p></p>"
				+"<p><code>- Make sound on your instrument</code></p></p>"
				+"<p><code>- Tuner Graph indicator will change to green, when sound frequency is in a tolerance range.</code></p></p>"
				+"<p><code>- Tolerance Range is ±10cent.</code></p></p>"
				+"<p><code>Select standard of freqency in settings.</code></p>";

		tc.setText(Html.fromHtml(str));
		dialog.show();


	}


}
