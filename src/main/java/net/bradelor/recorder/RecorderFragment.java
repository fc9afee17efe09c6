/*
 * Recording screen that drives a ServiceRecord through its binder. onActivityCreated starts and
 * binds the service, RecorderServiceConnection fills recorder and restores the buttons, and click
 * listeners route to startRecording, toggleRecording and stopRecording. While capturing,
 * ElapsedTimeUpdater and VolumeUpdater repost themselves on timerHandler and volumeHandler, and
 * stopUpdates halts both. The service messages back through UpdateHandler to refresh the player
 * list, and onDestroy unbinds, stopping the service only when no session is open.
 */
package net.bradelor.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Messenger;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.bradelor.R;

public class RecorderFragment extends android.support.v4.app.Fragment {

	ImageView startButton;
	ImageView pauseButton;
	ImageView stopButton;
	ImageView recordButton;

	TextView timeText;
	TextView nameText;
	TextView infoText;

	/**
	 * Created in onCreate, so scheduleUpdates must not run before it.
	 */
	Handler timerHandler;
	private Runnable timerUpdater;
	Handler volumeHandler;
	Runnable volumeUpdater;

	VolumeAmplitudeView volumeView;

	AudioRecorderAct activity;
	/**
	 * Null until onServiceConnected and again after onServiceDisconnected.
	 */
	ServiceRecord recorder;

	boolean bound = false;
	/**
	 * True while the fragment is in the yellow-icon state set by startRecording; toggleRecording
	 * branches on it.
	 */
	boolean recording = false;

	private boolean showAds = true;

	private Handler messageHandler;
	private ServiceConnection connection;

	public RecorderFragment() {
		super();
		messageHandler = new UpdateHandler(this);
		connection = new RecorderServiceConnection(this);
		timerUpdater = new ElapsedTimeUpdater(this);
		volumeUpdater = new VolumeUpdater(this);
	}

	/**
	 * startService keeps the service alive after unbinding, while bindService delivers the binder;
	 * the Messenger lets the service post list updates to messageHandler.
	 */
	private void startAndBindService() {
		Intent intent = new Intent(activity.getApplicationContext(),
				ServiceRecord.class);
		intent.putExtra("EXTRA_UPDATE_LISTVIEW", new Messenger(messageHandler));
		activity.startService(intent);
		activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		bound = true;
	}

	/**
	 * The service is stopped only when neither isPausedState() nor isRecording() is true, so an
	 * open session outlives the unbind. recorder may still be null if the callback has not run yet.
	 */
	private void unbindAndStopService() {
		if (bound) {
			activity.unbindService(connection);
			bound = false;
			if (null != recorder && !recorder.isPausedState() && !recorder.isRecording()) {
				recorder.stopSelf();
			}
		}
	}

	/**
	 * Acts only when getOutputFormat() is -1 and recording is false: it calls the service's
	 * pauseRecording, shows the yellow icon, halts both updaters and re-enables the start button.
	 */
	final void startRecording() {
		if (recorder.getOutputFormat() == -1 && !recording) {
			recording = true;
			pauseButton.setEnabled(false);
			recorder.pauseRecording();
			recordButton.setImageResource(R.drawable.mic_untouch_yellow);
			stopUpdates();
			startButton.setEnabled(true);
		}
	}

	/**
	 * Inverse of startRecording: clears the flag, calls the service's resumeRecording and restarts
	 * both updaters at once.
	 */
	private void pauseRecording() {
		recording = false;
		startButton.setEnabled(false);
		recorder.resumeRecording();
		recordButton.setImageResource(R.drawable.mic_untouch_red);
		scheduleUpdates(0);
		pauseButton.setEnabled(true);
	}

	private void resumeRecording() {

		// Without mounted external storage no recording starts and only a toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			volumeView.clearVolumes();
			startButton.setEnabled(false);
			String lastRecording = recorder.startRecording();
			// Stores the current uptime as the reference that ElapsedTimeUpdater subtracts, so the
			// timer starts at zero.
			recorder.setPausedDuration(SystemClock.uptimeMillis());
			scheduleUpdates(50);
			// The pause button is offered only for output format -1.
			if (recorder.getOutputFormat() == -1) {
				pauseButton.setEnabled(true);
			} else {
				pauseButton.setEnabled(false);
			}
			recordButton.setImageResource(R.drawable.mic_untouch_red);
			stopButton.setEnabled(true);
			nameText.setText(lastRecording);

		} else {
			Toast.makeText(activity.getApplicationContext(),
					"SD Card is not available!", Toast.LENGTH_SHORT).show();
		}
	}

	final void toggleRecording() {
		if (recording) {
			pauseRecording();
		} else {
			resumeRecording();
		}
	}

	private void stopUpdates() {
		timerHandler.removeCallbacks(timerUpdater);
		volumeHandler.removeCallbacks(volumeUpdater);
	}

	final void stopRecording() {
		recording = false;
		stopButton.setEnabled(false);
		String lastRecording = recorder.stopRecording();
		Log.w("DoubleAdd", "stopRecord");
		// Only formats other than -1 refresh the player list from here.
		if (recorder.getOutputFormat() != -1) {
			activity.refreshPlayerFragment(lastRecording);
		}
		stopUpdates();
		// Returns the display to its idle look.
		timeText.setText("00:00");
		timeText.setTextColor(getResources().getColor(R.color.texttitle));
		startButton.setEnabled(true);
		if (recorder.getOutputFormat() == -1) {
			pauseButton.setEnabled(false);
		}
		recordButton.setImageResource(R.drawable.mic_untouch);
		Toast.makeText(activity.getApplicationContext(),
				recorder.getRecordingName() + " is saved successfully",
				Toast.LENGTH_SHORT).show();
	}

	void scheduleUpdates(int s) {

		// Removing first keeps each runnable queued at most once, so repeated calls do not speed
		// up the ticks.
		timerHandler.removeCallbacks(timerUpdater);
		timerHandler.postDelayed(timerUpdater, s);
		volumeHandler.removeCallbacks(volumeUpdater);
		volumeHandler.postDelayed(volumeUpdater, s);

	}

	/**
	 * Returns an empty string while the service is not bound.
	 */
	public String getRecordingName() {
		String recordName;
		if (null != recorder) {
			Log.w("FNProcess", "FRecorder true");
			Log.w("FNProcess", recorder.getRecordingName());

			recordName = recorder.getRecordingName();
		} else {
			Log.w("FNProcess", "FRecorder false");
			recordName = "";
		}
		return recordName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.rec_fragment_recorder,
				container, false);
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);

		startButton = (ImageView) view.findViewById(R.id.btn_start_record);
		pauseButton = (ImageView) view.findViewById(R.id.btn_pause_record);
		stopButton = (ImageView) view.findViewById(R.id.btn_stop_record);
		// startButton toggles and pauseButton calls startRecording; only the start button is
		// enabled until a session exists.
		startButton.setOnClickListener(new ToggleClickListener(this));
		startButton.setEnabled(true);
		pauseButton.setOnClickListener(new StartClickListener(this));
		pauseButton.setEnabled(false);
		stopButton.setOnClickListener(new StopClickListener(this));
		stopButton.setEnabled(false);
		recordButton = (ImageView) view.findViewById(R.id.button_record);
		recordButton.setOnClickListener(new RecordButtonClickListener(this));

		nameText = (TextView) view.findViewById(R.id.name_record);
		nameText.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				"BlissfulThinking.otf"));
		timeText = (TextView) view.findViewById(R.id.time_record);
		timeText.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				"BlissfulThinking.otf"));
		infoText = (TextView) view.findViewById(R.id.record_info);
		infoText.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				"BlissfulThinking.otf"));

		volumeView = (VolumeAmplitudeView) view
				.findViewById(R.id.volume_envelope);

		return view;

	}

	@Override
	public void onAttach(Activity activity) {
		// The host must be an AudioRecorderAct, or this cast throws.
		this.activity = (AudioRecorderAct) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		timerHandler = new Handler();
		volumeHandler = new Handler();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Binding here, after onCreateView, means the views exist when onServiceConnected writes
		// to them.
		startAndBindService();
		Log.w("MyAds", "StateCreated " + showAds);

	}

	@Override
	public void onResume() {
		super.onResume();

		Log.w("logg", "FragmentRecorder :onResume");
		// The binder may not have arrived yet on the first resume; onServiceConnected then sets
		// the info text itself.
		if (null != recorder) {
			infoText.setText(recorder.getOutputFormatName());
			if (recorder.isPausedState()) {
				scheduleUpdates(0);
			}
		}
		// Reads the ad flag, defaulting to true.
		showAds = PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("ad_recorder", true);

		Log.w("MyAds", "StateResume " + showAds);

	}

	/**
	 * Halts both periodic callbacks and empties the volume view. onResume() restarts the timer only when
	 * isPausedState() is true.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.w("logg", "FragmentRecorder :onPause");
		stopUpdates();
		volumeView.clearVolumes();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		unbindAndStopService();

		super.onDestroy();
	}

	@Override
	public void onDetach() {
		// Cleared so that UpdateHandler skips list refreshes after detach.
		activity = null;
		super.onDetach();
	}

}
