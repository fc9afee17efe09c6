/*
 * Shows the running interval timer and its controls. onCreate sizes the text views, wires the
 * buttons, then starts and binds the Background service through serviceIntent. Each resume starts
 * a TickPollThread, and each pause raises its stop flag. The playing, sound and vibration flags
 * are saved to the shared "SaveSate" preferences on pause and read back on resume, where they pick
 * the button icons. Background reads the same sound and vibration keys when it is created.
 */
package net.bradelor.timer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class Play extends Activity {

	Handler handler = new PlayUpdateHandler(this);
	Background timerService;
	private Intent serviceIntent;
	boolean serviceBound = false;
	TextView statePrint;
	private TextView roundPrint, totalLeftPrint;
	
	TextView stateVal, roundVal, totalLeftVal;
	ImageView playPauseButton;
	private ImageView settingButton;
	ImageView vibrationButton, soundButton;
	boolean stopRequested;
	int leftSound;
	boolean playing, soundOn, vibrationOn;
	
	private ServiceConnection connection = new PlayServiceConnection(this);
    private AdManager adController;

    //share this app
    public void Share(View view) {
	    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	    sharingIntent.setType("text/plain");
	    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
	    sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.body) + getString(R.string.app_pkg_name));
	    startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	/**
	 * Splits milliseconds into hours, minutes and seconds with modulo and division, e.g. 3723004
	 * gives "01:02:03". Hours are not capped, so 100 hours prints as "100:00:00".
	 */
	public String formatHms(long millis) {
		long s = millis % 60000 / 1000;
		long m = millis % 3600000 / 60000;
		String s1 = String.format("%02d:%02d:%02d", millis / 3600000, m, s);
		return s1;
	}
	
	/**
	 * Text sizes scale with screen height. Each row gets a seventh of it, labels use 0.4 of that
	 * minus one pixel and values use 0.55, e.g. 1400 px gives 79 px labels and 110 px values.
	 */
	public void setupViews() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int w = metrics.heightPixels;
		final float h = w * (1 / 7F);
		final float smallTextSize = h * 0.4F;
		final float largeTextSize = h * 0.55F;
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		
		statePrint = (TextView) findViewById(R.id.stateprint);
		statePrint.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize-1);
		statePrint.setTypeface(tf, Typeface.BOLD);
		roundPrint = (TextView) findViewById(R.id.roundprint);
		roundPrint.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize-1);
		roundPrint.setTypeface(tf, Typeface.BOLD);
		totalLeftPrint = (TextView) findViewById(R.id.totallefttimeprint);
		totalLeftPrint.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize-1);
		totalLeftPrint.setTypeface(tf, Typeface.BOLD);
		
		stateVal = (TextView) findViewById(R.id.stateval);
		stateVal.setTextSize(TypedValue.COMPLEX_UNIT_PX,largeTextSize);
		stateVal.setTypeface(tf, Typeface.BOLD);
		roundVal = (TextView) findViewById(R.id.roundval);
		roundVal.setTextSize(TypedValue.COMPLEX_UNIT_PX,largeTextSize);
		roundVal.setTypeface(tf, Typeface.BOLD);
		totalLeftVal = (TextView) findViewById(R.id.totallefttimeval);
		totalLeftVal.setTextSize(TypedValue.COMPLEX_UNIT_PX,largeTextSize);
		totalLeftVal.setTypeface(tf, Typeface.BOLD);
		
		  // Get reference of widgets from XML layout
		 playPauseButton = (ImageView) findViewById(R.id.playorpausebutton);
		 playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

		 vibrationButton = (ImageView) findViewById(R.id.vibrationbutton);
		 vibrationButton.setOnClickListener(new VibrationToggleListener(this));

		 soundButton = (ImageView) findViewById(R.id.soundbutton);
		 soundButton.setOnClickListener(new TtsToggleListener(this));

		 settingButton= (ImageView) findViewById(R.id.settingbutton);
		 settingButton.setOnClickListener(new ResetClickListener(this));
	}
	

	/**
	 * Works like formatHms without the hour part. Minutes wrap at 60, so 3723004 ms shows "02:03"
	 * and the hour is dropped.
	 */
	public String formatMs(long millis) {
		long s = millis % 60000 / 1000;
		long m = millis % 3600000 / 60000;
		String s1 = String.format("%02d:%02d", m, s);
		return s1;
	}
	
    Dialog settingsDialog;
    private SeekBar volumeSeek;
    private TextView volumeMessage;
    private Button okButton;
    AudioManager audioManager;
    CheckBox threeLeftBox, fiveLeftBox;
    int savedLeftSound;
    boolean pendingFlag;
    boolean dialogShown;

	/**
	 * Builds the settings dialog anew on each call. Its text size is 0.4 of a sixth of the screen
	 * height left after 200 dp, e.g. 1400 px at density 2 leaves 1000 px, giving 166 and then 66
	 * px.
	 */
	void setupSettingsDialog() {
		settingsDialog = new Dialog(Play.this, R.style.hidetitle);
		settingsDialog.setCancelable(true);
		settingsDialog.setContentView(R.layout.timer_settingdialog);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int w = metrics.heightPixels;
		float h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());

		w = (int)((w-h) * (1 / 6.0));

		int t = (int)(w*0.4);
		volumeMessage = (TextView) settingsDialog.findViewById(R.id.volumemessage);
		volumeMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
		volumeMessage.setText(getString(R.string.volumemessage));

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeSeek = (SeekBar) settingsDialog.findViewById(R.id.seekBar1);
		// The seek bar mirrors the music stream's range and current level, the same stream
		// Background's SoundPool plays on.
		volumeSeek.setMax(maxVolume);
		volumeSeek.setProgress(currentVolume);
		volumeSeek.setOnSeekBarChangeListener(
				new PlayVolumeSeekListener(this));
		
		threeLeftBox = (CheckBox) settingsDialog.findViewById(R.id.threeleft);
		threeLeftBox.setOnCheckedChangeListener(
				new SoundTwoCheckListener(this));
		fiveLeftBox = (CheckBox) settingsDialog.findViewById(R.id.fiveleft);
		fiveLeftBox.setOnCheckedChangeListener(
				new SoundOneCheckListener(this));
		okButton = (Button) settingsDialog.findViewById(R.id.ok4);
		okButton.setOnClickListener(new SaveSettingsClickListener(this));
		
		// Only 3 or 5 tick a box. Any other stored value, such as the 0 Setting writes when both
		// boxes are cleared, leaves both unchecked.
		if (leftSound == 3) {
			threeLeftBox.setChecked(true);
		} else if (leftSound == 5) {
			fiveLeftBox.setChecked(true);
		}
		savedLeftSound = leftSound;
		settingsDialog.show();
	}
	
	/**
	 * Starting the service before binding keeps it running after an unbind, until stopService is
	 * called.
	 */
	void startAndBindService(){

		//Start the service. If started already, only onStartCommand will be called. 
        startService(serviceIntent);
        
        //Bind the service.
        bindService(serviceIntent, connection, BIND_AUTO_CREATE);   
        
	}
	
	/**
	 * Clears the stop flag, then starts a new TickPollThread on every call. onPause raises the
	 * flag again through requestStop.
	 */
	void resumeTicking() {
		stopRequested = false;
		Thread t = new TickPollThread(this);
		t.start();	

	}

	/**
	 * Unbinds only while bound, because unbinding a connection that is not bound throws
	 * IllegalArgumentException. stopService then ends the started service.
	 */
	void stopAndUnbindService() {
		if (serviceBound) {
        	unbindService(connection);
			serviceBound = false;
        }
        stopService(serviceIntent);
	}
	
	//stop polling service
	void requestStop() {
		stopRequested = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer_play);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adController = new AdManager(this);
        adController.attachToLinear(R.id.timer_play_act_layout, com.google.android.gms.ads.AdSize.BANNER);
		// Hardware volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setupViews();

	    //the intent to be sent to Background class
		serviceIntent = new Intent(Play.this, net.bradelor.timer.Background.class);
		startAndBindService();
		
		
	}


	@Override
	protected void onDestroy() {
		adController.destroy();
		super.onDestroy();
	}

	@Override   
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not close the screen. It asks for confirmation and returns true so the key
		// goes no further. StopConfirmListener handles yes, and no just dismisses the dialog.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:        
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(getString(R.string.quitmessage))
			.setPositiveButton(getString(R.string.yes), new StopConfirmListener(this))
			.setNegativeButton(getString(R.string.no), null)
			.show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
    public void onPause(){
    	adController.pause();
		super.onPause();
		requestStop();
		
		// Saved on each pause so the flags survive the activity. commit writes synchronously.
		SharedPreferences prefs = getSharedPreferences("SaveSate", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("isPlay", playing);
		edit.putBoolean("isSound", soundOn);
		edit.putBoolean("isVibration", vibrationOn);
		edit.commit();
         
    }
	@Override
	public void onResume(){
		adController.resume();
		super.onResume();     
		// The tick thread starts before the saved flags below are read back.
		resumeTicking();
		SharedPreferences prefs = getSharedPreferences("SaveSate", 0);
		// Defaults are true when nothing is saved, matching Background's defaults for the sound
		// and vibration keys.
		playing = prefs.getBoolean("isPlay", true);
		soundOn = prefs.getBoolean("isSound", true);
		vibrationOn = prefs.getBoolean("isVibration", true);
		// Shares the "leftSound" key that Setting writes and Background reads, with default 3.
		leftSound = prefs.getInt("leftSound",  3);
		
		if (playing) {
			playPauseButton.setImageResource(R.drawable.action_pause_t);
		} else {
			playPauseButton.setImageResource(R.drawable.action_play_t);
		}
		if (soundOn) {
			soundButton.setImageResource(R.drawable.ic_speak_tts);
		} else {
			soundButton.setImageResource(R.drawable.ic_mute_tts);
		}
		if (vibrationOn) {
			vibrationButton.setImageResource(R.drawable.vibrationon);
		} else {
			vibrationButton.setImageResource(R.drawable.vibrationoff);
		}

	}

	

}
