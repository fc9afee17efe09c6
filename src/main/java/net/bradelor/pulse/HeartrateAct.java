/*
 * Runs a camera-based heart rate measurement screen. onResume builds a looping beep tone, opens
 * the camera, hooks up the preview surface and rebinds the views, while onPause stops the tone and
 * releases the camera. Nearly all state is static, so the helper objects built in the constructor
 * share one set of fields with the activity; each of them receives this instance. The constructor
 * resets the measurement and chart fields for every new instance. playBeep and pauseBeep switch
 * the tone and the heart icon on and off, and showResult stores a finished reading in
 * PulseDatabase and then offers the history or a retry.
 */
package net.bradelor.pulse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Iterator;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class HeartrateAct extends Activity {

	/**
	 * The camera and its preview surface are opened in onResume and released in onPause, where
	 * camera is also set back to null.
	 */
	private static SurfaceView preview;
	static SurfaceHolder previewHolder;
	static Camera camera;

	// Variables for bpm calculation

	public int heartRate;
	static double[] brightnessHistory;
	static double[] readingHistory;
	static int[] bpmHistory;
	static double averageValue = 0.0;
	/**
	 * Wall-clock milliseconds taken right after the camera and preview are set up in onResume; it
	 * stays 0 if that setup throws.
	 */
	static long startTime;
	static boolean processing;
	static boolean firstFrame;
	static int frameCount;
	// Beats seen in the current interval, and the frame rate measured over the last one.
	static int beatCount;
	static int framesPerSecond;
	static boolean fingerMissing;
	static boolean fingerDetected;
	static int measureSeconds;
	static CircularSeekBar progressBar;
	static PulseDatabase database;
	/**
	 * Separate handlers post incrementTask and decrementTask, and onDestroy removes any pending
	 * run of each.
	 */
	static Handler incrementHandler;
	static Handler decrementHandler;
	static String status;
	static String timestamp;

	final String prefsName = "preferences";
	public SharedPreferences preferences;
	/**
	 * Its checked state is loaded from the preference On, which defaults to true; playBeep only
	 * makes sound while it is checked.
	 */
	static ToggleButton soundToggle;



	// Variables for the chart
	static int samplesLimit = 50;
	static XYSeries series;
	static XYSeriesRenderer seriesRenderer;
	static GraphicalView chartView;
	static XYMultipleSeriesRenderer multiRenderer;
	/**
	 * Fixed y-axis bounds of the chart, -1000 to 1000 after construction; initChart applies them
	 * to the renderer.
	 */
	static int chartMin;
	static int chartMax;
	static XYMultipleSeriesDataset dataset;
	/**
	 * Holds one value per chart point (chartSize entries). onCreate fills it with zeros and
	 * onResume refills it with -1000, which equals chartMin.
	 */
	static float[] chartValues;
	static int chartSize;
	static Camera.PreviewCallback previewCallback;

	// Context variable used in several places
	static  Context context;
	/**
	 * These static view references are assigned again in both onCreate and onResume, so they
	 * always point at the most recently inflated layout.
	 */
	static ImageView heartImage=null;
	static RelativeLayout graphLayout = null;
	static TextView rateText = null;

	Typeface lightTypeface;
	TextView bpmLabel;
	static AlertDialog hintDialog = null;

	/**
	 * findAudioTrack leaves sampleRate and sampleCount at the rate it settled on, and createBeep
	 * reads them to size and shape the tone.
	 */
	int minBufferSize,sampleCount,sampleRate,streamType;

	static Runnable incrementTask;
	static Runnable decrementTask;
	private static SurfaceHolder.Callback surfaceCallback;

	// Beep tone
	private static AudioTrack audioTrack = null;

	private final int durationSeconds = 1;
	private final double toneFrequency = 2000.0D;
	/**
	 * findAudioTrack tries these rates in this order, and the first one that gives an initialised
	 * track ends the search.
	 */
	int[] sampleRates= {44100, 22050, 16000, 11025, 8000};  

	static TextView counterText;
	static int beatsSize = 5;

	/**
	 * Because the fields are static, every new instance resets the shared measurement and chart
	 * state here. Until then, the values left by an earlier instance remain in place.
	 */
	public HeartrateAct() {
		chartSize = 50;
		chartMin = -1000;
		chartMax = 1000;
		preview = null;
		previewHolder = null;
		camera = null;
		brightnessHistory = new double[30];
		readingHistory = new double[15];
		bpmHistory = new int[5];
		averageValue = 0.0;
		startTime = 0L;
		processing = false;
		firstFrame = true;
		frameCount = 0;
		beatCount = 0;
		// Until the first interval is measured, the windows assume 30 frames a second.
		framesPerSecond = 30;
		fingerMissing = true;
		fingerDetected = false;
		progressBar = null;
		database = new PulseDatabase(this);
		incrementHandler = new Handler();
		decrementHandler = new Handler();
		status = null;
		timestamp = null;
		measureSeconds = 15;
		// Each of these helpers is handed this instance. surfaceCallback is later registered on
		// the preview holder in onResume.
		previewCallback = new PreviewFrameHandler(this);
		incrementTask = new ProgressIncrementTask(this);
		decrementTask = new ProgressDecrementTask(this);
		surfaceCallback = new CameraSurfaceCallback(this);
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);

		// requestFeature has to run before setContentView, which is why it comes first. The
		// overlay places content under the action bar, which is made fully transparent on the next
		// line.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

		this.setContentView(R.layout.cardiograph_act);
		lightTypeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
		this.rateText = (TextView)this.findViewById(R.id.textViewRate);
		this.graphLayout = (RelativeLayout)findViewById(R.id.graph1);
		heartImage=(ImageView)this.findViewById(R.id.imageHeart);
		this.bpmLabel = (TextView)this.findViewById(R.id.heart_act_tv_bmp);
		this.counterText = (TextView)this.findViewById(R.id.counterH);

		this.rateText.setTypeface(this.lightTypeface);
		this.counterText.setTypeface(this.lightTypeface);
		this.bpmLabel.setTypeface(this.lightTypeface);

		adManager = new AdManager(this);
		adManager.attachToRelative(R.id.pulse_ads, com.google.android.gms.ads.AdSize.BANNER);

		progressBar = (CircularSeekBar) findViewById(R.id.circularSeekBar1);
		startTime = 0L;
		context = this;
		// This call must come after graphLayout is bound, because initChart adds the chart view to
		// that layout.
		initChart();
		chartValues = new float[chartSize];
		for (int j = 0; j < chartSize; j++)
			chartValues[j] = 0.0F;

		soundToggle = (ToggleButton) findViewById(R.id.muteCardio);
		preferences = this.getSharedPreferences("preferences",Context.MODE_PRIVATE);
		soundToggle.setChecked(preferences.getBoolean("On",true)); 
		soundToggle.setOnClickListener(new FlashSwitchListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuinflate = getMenuInflater();
		menuinflate.inflate(R.menu.cardiograph, menu);
		return true;
	}
	@Override
	public void onDestroy() {
		// The pending progress tasks are removed so that neither one runs after the activity is
		// destroyed.
		adManager.destroy();
		super.onDestroy();
		incrementHandler.removeCallbacks(incrementTask);
		decrementHandler.removeCallbacks(decrementTask);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_pro:
			startActivity(new Intent(getBaseContext(), PulseHistoryActivity.class));
			break;

		case R.id.menu_help:
			showHelp();
			break;

		default:
			break;
		}

		// After the local handling, every item is still passed on to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shares plain text made of the body string followed by the package name string, through the
	 * system chooser.
	 */
	public void Share(View paramView) {
		Intent localIntent = new Intent("android.intent.action.SEND");
		localIntent.setType("text/plain");
		localIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.subject));
		localIntent.putExtra("android.intent.extra.TEXT", getString(R.string.body) + getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(localIntent, "Share via"));
	}

	@Override
	protected void onPause() {
		adManager.pause();
		super.onPause();
		// Any failure while stopping or releasing the tone is ignored, so the camera below is
		// still released.
		try{
			if (audioTrack != null) {
				audioTrack.stop();
				audioTrack.release();
			}
		} catch (Exception localException) {

		}
		// The preview callback is cleared before release so that no more frames are delivered.
		// Setting camera to null makes a second pause skip this block.
		if (this.camera != null){
			this.camera.stopPreview();
			this.camera.setPreviewCallback(null);
			this.camera.release();
			this.camera = null;
		}
	}

	@Override
	protected void onResume() {  
		adManager.resume();
		super.onResume();

		// The layout is inflated again on every resume, so all the static view references, the
		// fonts and the ad banner are bound again to the new views.
		setContentView(R.layout.cardiograph_act);
		rateText = (TextView)this.findViewById(R.id.textViewRate);
		graphLayout = (RelativeLayout)findViewById(R.id.graph1);
		heartImage=(ImageView)this.findViewById(R.id.imageHeart);
		this.bpmLabel = (TextView)this.findViewById(R.id.heart_act_tv_bmp);
		this.counterText = (TextView)this.findViewById(R.id.counterH);

		this.progressBar = (CircularSeekBar) findViewById(R.id.circularSeekBar1);

		adManager = new AdManager(this);
		adManager.attachToRelative(R.id.pulse_ads, com.google.android.gms.ads.AdSize.BANNER);

		lightTypeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");

		rateText.setTypeface(this.lightTypeface);
		counterText.setTypeface(this.lightTypeface);
		bpmLabel.setTypeface(this.lightTypeface);

		context = this;
		chartValues = new float[chartSize];
		for (int j = 0; j < chartSize; j++)
			chartValues[j] = -1000;

		// If creating the beep, opening the camera or hooking up the surface throws, the remaining
		// steps are skipped without notice and startTime keeps its old value.
		try{
			createBeep();
			camera=Camera.open();
			this.camera.getParameters();
			this.preview = (SurfaceView) findViewById(R.id.preview);
			this.preview.setVisibility(View.VISIBLE);
			this.previewHolder = this.preview.getHolder();
			this.previewHolder.addCallback(surfaceCallback); 
			// Older platforms need push buffers for camera previews.
			this.previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);	
			this.startTime = System.currentTimeMillis();

		} catch (Exception localException2) {

		}  

		soundToggle = (ToggleButton) findViewById(R.id.muteCardio);
		preferences = this.getSharedPreferences("preferences",Context.MODE_PRIVATE);
		soundToggle.setChecked(preferences.getBoolean("On",true)); 
		// This replaces the listener that onCreate set on the same toggle with
		// FlashSwitchSaveListener.
		soundToggle.setOnClickListener(new FlashSwitchSaveListener(this));
	}

	/**
	 * Hides the heart icon and pauses the tone. It does nothing when no track exists and swallows
	 * any exception thrown by the view or the track.
	 */
	static void pauseBeep() {
		if (audioTrack != null) {
			try {
				heartImage.setVisibility(View.INVISIBLE);
				audioTrack.pause();
				return;
			} catch (Exception paramAudioTrack) {
				return;
			}
		}
		return;
	}

	/**
	 * Among the supported preview sizes that fit within maxWidth by maxHeight, returns the one
	 * with the smallest area; on a tie the earlier size is kept. For example, with limits of 640
	 * by 480 and sizes 1280x720, 320x240 and 176x144, the first is skipped and 176x144 replaces
	 * 320x240. Returns null when no size fits.
	 */
	static Camera.Size getSmallestPreviewSize(int maxWidth, int maxHeight, Camera.Parameters parameters) {
		Camera.Size smallest = null;
		Iterator sizes = parameters.getSupportedPreviewSizes().iterator();
		while (true) {
			if (!sizes.hasNext())
				return smallest;
			Camera.Size size = (Camera.Size)sizes.next();
			if ((size.width > maxWidth) || (size.height > maxHeight))
				continue;
			if (smallest == null) {
				smallest = size;
				continue;
			}
			if (size.width * size.height >= smallest.width * smallest.height) 
				continue;
			smallest = size;
		}
	}

	/**
	 * Shows the heart icon on every call, but starts the tone only while soundToggle is checked,
	 * at volume 0.02 on both channels. Because of the loop points set in createBeep, the tone then
	 * keeps sounding until pauseBeep runs.
	 */
	static void playBeep() {
		if (audioTrack != null) {
			try {
				heartImage.setVisibility(View.VISIBLE);
				if(soundToggle.isChecked()){
					audioTrack.setStereoVolume(0.02f, 0.02f); 
					audioTrack.play();
				}
				return;
			} catch (Exception paramAudioTrack) {
				return;
			}
		}
		return;
	}

	/**
	 * Builds a one-series line chart of chartSize points, each starting at -4000. That is below
	 * the -1000 axis minimum, so the line begins outside the visible range. Axes, labels, grid,
	 * legend, pan and zoom are all off, and the margins are fully transparent.
	 */
	private void initChart() {
		series = new XYSeries("");
		for (int j = 0; j < chartSize; j++)
			series.add(j, -4000.0D);
		dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);
		seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setLineWidth(3.0F);
		seriesRenderer.setColor(-65536);
		multiRenderer = new XYMultipleSeriesRenderer();
		multiRenderer.addSeriesRenderer(seriesRenderer);
		multiRenderer.setYAxisMin((double) chartMin);
		multiRenderer.setYAxisMax((double) chartMax);
		multiRenderer.setShowLegend(false);
		multiRenderer.setPanEnabled(false);
		multiRenderer.setZoomEnabled(false);
		multiRenderer.setShowAxes(false);
		multiRenderer.setShowLabels(false);
		multiRenderer.setShowGrid(false);
		multiRenderer.setMarginsColor(Color.argb(0, 255, 255, 255));
		chartView = ChartFactory.getLineChartView(this, dataset, multiRenderer);
		graphLayout.addView(chartView);
	}

	/**
	 * Shows a dialog that cannot be cancelled; its only button hands control to
	 * RetryHeartrateListener.
	 */
	final void showErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
		builder.setTitle("Result").setIcon(R.drawable.bp_result);
		builder.setMessage("Measurement Error! Try Again ");
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new RetryHeartrateListener(this));
		builder.create().show();
	}

	/**
	 * Pauses the tone, labels the rate, stamps it with the current time, stores it, and shows a
	 * dialog that cannot be cancelled, with History and Retry buttons. Rates 46 to 59 get Above
	 * Average, 60 to 89 Average, and 90 to 120 Below Average. A rate outside 46 to 120 matches no
	 * branch and leaves status unchanged, which is null on a fresh instance.
	 */
	public void showResult(int paramInt)
	{   
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
		pauseBeep();

		if ((46 <= paramInt) && (paramInt <60))
			status = "Above Average";
		else if ((60 <= paramInt) && (paramInt <90))
			status = "Average";
		else if ((90 <= paramInt) && (paramInt <= 120))
			status = "Below Average";

		this.counterText.setText("Complete");
		timestamp = new TimestampFormatter().getTimestamp();
		builder.setTitle("Result").setIcon(R.drawable.bp_result);
		builder.setMessage("Your Heart rate is " + paramInt + " BPM (Status: " + status + ") as at " + timestamp);

		// The rate is stored as a string, matching the bpm TEXT column of PulseDatabase.
		database.insertRecord(String.valueOf(paramInt), status, timestamp);

		builder.setCancelable(false);
		builder.setPositiveButton("History", new OpenHistoryListener(this));
		builder.setNegativeButton("Retry", new RestartHeartrateListener(this));
		builder.create().show();
	}

	/**
	 * Tries sampleRates from highest down and returns the first AudioTrack that initialises,
	 * leaving sampleRate and sampleCount set for that rate. Returns null if none does.
	 */
	public AudioTrack findAudioTrack() {
		AudioTrack track = null;

		for (int rate : sampleRates){
			// sampleCount is one second of samples, so the track buffer below holds 2 bytes per
			// 16-bit sample: 88200 bytes at 44100 Hz.
			sampleCount = (1 * rate);
			sampleRate = rate;

			short encoding= AudioFormat.ENCODING_PCM_16BIT;
			short channels[] = {AudioFormat.CHANNEL_OUT_MONO};
			int j = (short)channels.length;
			short l=0;

			while (l <  j) {
				try{
					minBufferSize = AudioTrack.getMinBufferSize(rate, channels[l], encoding);       
					// The minimum buffer size is only checked for validity here; the buffer
					// actually passed to the track is the one-second size.
					if (minBufferSize!= AudioTrack.ERROR_BAD_VALUE) {
						if (minBufferSize > 0) { 
							if (track != null) { 
								try {
									track.release();
									audioTrack.release();
								} catch (Exception e) { 
								}
							}
							try{
								track = new AudioTrack(streamType,rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2 * sampleCount, AudioTrack.MODE_STATIC);  
								// A track that fails to initialise does not end the search; the
								// loop moves on to the next rate.
								if (track.getState() != AudioTrack.STATE_UNINITIALIZED) {  
									return track;
								}  
							}catch (Exception e) {
							}
						} 
					}  
				}catch (Exception e) {
				}

				l++;

			}	
		}

		return null;
	}

	/**
	 * Uses findAudioTrack only to fix sampleRate and sampleCount, since its result is overwritten
	 * below. It then synthesises one second of sine tone and loads it into a new static-mode track
	 * on the music stream, looping between two samples close to zero. It does nothing when no rate
	 * works.
	 */
	void createBeep() {         
		int i = 0;

		audioTrack = findAudioTrack();

		if (audioTrack != null) {
			double arrayOfDouble[] = new double[sampleCount];
			byte arrayOfByte[] = new byte[sampleCount * 2]; 
			// Both minimums start at Double.MAX_VALUE, so the first sample that qualifies always
			// becomes the candidate.
			double d1 = 1.7976931348623157E+308D;
			double d2 = 1.7976931348623157E+308D;
			// If no odd index in the last tenth qualifies, the loop end stays at the final sample.
			int k = sampleCount - 1;

			for (int j = 0; j < sampleCount; j++) {

				// sampleRate / 2000 is the length of one cycle in samples, which gives a 2000 Hz
				// tone; at 44100 Hz one cycle spans 22.05 samples.
				arrayOfDouble[j] = Math.sin(6.283185307179586D * j / (sampleRate / 2000.0D));
				// loop start: a zero crossing near the beginning
				if (((double)j < sampleCount / 10.0D) && (j % 2 == 0) && (Math.abs(arrayOfDouble[j]) < d2)) {
					d2 = Math.abs(arrayOfDouble[j]);
					i = j;
				}
				// loop end: a zero crossing near the end
				if (((double)j > sampleCount * 9.0D / 10.0D) && (j % 2 == 1) && (Math.abs(arrayOfDouble[j]) < d1)) {
					d1 = Math.abs(arrayOfDouble[j]);
					k = j;
				}
			}

			int j= 0;
			for (double sample : arrayOfDouble) {

				// Scales the range -1..1 to signed 16-bit values, with truncation: a sample of 0.5
				// becomes 16383.
				int i1 = (int)(32767.0D * sample);

				// 16-bit little-endian PCM
				int tmpTernaryOp = j + 1;
				arrayOfByte[j] = (byte)(i1 & 0xFF);
				int tmpTernaryOp1 = tmpTernaryOp + 1;
				// Masking with 0xFF00 keeps only bits 8 to 15, so the high byte is right for
				// negative samples too.
				arrayOfByte[tmpTernaryOp] = (byte)((i1 & 0xFF00) >>> 8);	
				j =tmpTernaryOp1;

			}

			int stream= AudioManager.STREAM_MUSIC;
			// In static mode the buffer is exactly the PCM length, written once before playing.
			audioTrack = new AudioTrack(stream, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, arrayOfByte.length, AudioTrack.MODE_STATIC);
			audioTrack.write(arrayOfByte, 0, arrayOfByte.length);
			// Loop points are frame indices, which for mono 16-bit audio equal sample indices. A
			// count of -1 loops without end, so the tone lasts until it is paused or stopped.
			audioTrack.setLoopPoints(i, k, -1);

			return;
		}

		return;
	}

	/**
	 * Shows a dialog without a title, holding HTML help text whose links are clickable through
	 * LinkMovementMethod; its button is wired to DismissDialogListener.
	 */
	public void showHelp() {

		final Dialog dialog1 = new Dialog(this, R.style.hidetitle);

		int j= R.layout.custom_hp;

		dialog1.setContentView(j);

		TextView textview = (TextView) dialog1.findViewById(R.id.texth);
		textview.setMovementMethod(LinkMovementMethod.getInstance());

		Button button = (Button) dialog1.findViewById(R.id.button1);

		button.setOnClickListener(new DismissDialogListener(this, dialog1));
		textview.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf"), Typeface.BOLD);
		textview.setText(Html.fromHtml("<p><em>Heart Rate Monitor Help</em></p>" + "</p><p><code>Heart Rate Monitor app shows you how fast your heart is beating at any given moment using </code>your device camera.</p>" + "</p><p><code>Checking your pulse is a simple way to get information about your health.</code></p>"
				+ "</p><p><code>A normal resting heart rate for adults ranges from 60 to 100 beats a minute. Generally, a lower heart rate at rest implies more efficient heart function and better cardiovascular fitness. For example, a well-trained athlete might have a normal resting heart rate closer to 40 beats a minute. </code></p>"
				+ "Check your pulse after a training session to find out how your cardiovascular system is doing under stress. Or, check your pulse before your next exam. Compare and analyze your heart rate measurements by day, week or year in history log.</code></p>"
				+ "</p><p><code>To measure heart rate, place the tip of your (index) finger gently on the camera lens. Relax and hold still. Do not press too hard, otherwise blood circulation will be altered and the results could be affected.</code></p>"
				+ "</p><p><code>When using a smartphone or tablet without a LED flashlight, be sure to take the measurement in a well-lit area (bright daylight works best) </code></p>"
				+ "</p><p><code>Checking your pulse after you have rested for 10 minutes or more is a good way to check the health of your heart and circulatory system. The best way to get your resting pulse rate is to take your pulse first thing in the morning.</code></p>"
				+ "</p><p><code>Many things affect normal heart rate, including your age, activity level, and the time of day. </code></p>"
				+ "</p><p><code>Do not measure with cold fingers when the blood circulation is poor. </code></p>"));
		dialog1.show();
	}

	private AdManager adManager;
}
