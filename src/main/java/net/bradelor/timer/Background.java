/*
 * Runs the interval countdown as a service that outlives the Play screen. onCreate reads the saved
 * prep, work, rest, cooldown and round settings from the "SaveSate" preferences, holds a partial
 * wake lock, loads the cue sounds, posts an ongoing notification and starts a TimerThread.
 * onDestroy undoes these steps. The fields are package-visible so the timer thread, handler and
 * listener classes share one countdown state, which Play reads and toggles through the getters and
 * setters after binding.
 */
package net.bradelor.timer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import net.bradelor.R;
import net.bradelor.util.PrefsHelper;

public class Background extends Service {
	private final IBinder binder = new BackgroundBinder(this);
	Handler handler = new CountdownHandler(this);
	boolean ready = true;
	int currentRound;
	long phaseStartTime;
	long totalMillis;
	long remainingMillis;
	String statusText;
	int phase;
	boolean paused;
	private long resumeTime;
	private long pauseStartMillis;
	long prepDuration;
	long workDuration;
	long restDuration;
	long cooldownDuration;
	boolean stopRequested;
	long lastUpdate;
	boolean soundEnabled;
	boolean vibrationEnabled;

	private int sdkVersion;
	int initialLeftSound;
	int leftSoundSetting;
	private NotificationManager notificationManager;
	Intent playIntent;
	Notification.Builder notificationBuilder;
	PendingIntent contentIntent;
	int roundCount;
	long totalDuration;
	long finishedPhasesMillis;
	long phaseDuration;
	Vibrator vibrator;
    TextToSpeech tts;
	private PowerManager.WakeLock wakeLock = null;
	private int streamId = 0;
	SoundPool soundPool;
	int restSoundId;
	int blowSoundId;
	int workSoundId;
	int endSoundId;
	int beepSoundId;
	int coolSoundId;
	long pausedMillis = 0;
	private boolean alive = false;
	private PrefsHelper prefsHelper;
	private PhoneStateListener callStateListener;

	/**
	 * Builds a non-dismissable notification whose tap reopens Play. The single-top and clear-top
	 * flags bring an existing Play forward instead of stacking a new one.
	 */
	void showNotification() {
        playIntent = new Intent(this, Play.class);
        playIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        contentIntent = PendingIntent.getActivity(this, 0, playIntent, 0);

		notificationBuilder = new Notification.Builder(this);
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder.setContentTitle(getString(R.string.notificationtitle));
		notificationBuilder.setContentText(getString(R.string.subnotificationtitle));

		notificationBuilder.setSmallIcon(R.drawable.type_work);

		notificationBuilder.setAutoCancel(false);
		notificationBuilder.setOngoing(true);
		notificationBuilder.setContentIntent(contentIntent);
		notificationBuilder.getNotification();

		// Posted under id 666, the same id onDestroy cancels, so both must change together or the
		// notification outlives the service.
		notificationManager.notify(666, notificationBuilder.getNotification());
	}
			
	public void setLeftSound(int b){
    	leftSoundSetting = b;
    }
    
    public void setAlive(boolean b){
		alive = b;
	}
	
	public void setSoundEnabled(boolean b){
		soundEnabled = b;
	}
	
	public boolean isAlive() {
		return alive;
	}
	
	public void setVibrationEnabled(boolean b){
		vibrationEnabled = b;
	}
	public boolean isPaused() {
		return paused;
	}
	
	/**
	 * Shows the current round over the total, e.g. "1/2" in the first of two rounds.
	 */
	public String getProgressText() {
		return currentRound + "/" + roundCount;
	}
	
	/**
	 * Pausing stamps the current time in resumeTime. Unpausing adds the time since that stamp to
	 * pausedMillis, e.g. pausing at 10000 and resuming at 13000 adds 3000. Calls must alternate
	 * pause then unpause for the sum to hold paused time.
	 */
	public void setPaused(boolean paused) {
		if (paused) {
			resumeTime = System.currentTimeMillis();
		} else {
			pauseStartMillis = System.currentTimeMillis();
			pausedMillis += (pauseStartMillis - resumeTime);
		}
		this.paused = paused;
	}
	public String getStatusText() {
		return statusText;
	}	

	public long getRemainingMillis() {
		return remainingMillis;
	}

	public long getTotalMillis() {
		return totalMillis;
	}

	/**
	 * Clears the stop flag before starting a fresh TimerThread. Each call starts another thread
	 * over the same fields.
	 */
	void startCountdown() {
		stopRequested = false;
		Thread timerThread = new TimerThread(this);
		timerThread.start();
	}
	        
	/**
	 * Only raises the flag. It neither interrupts nor waits for the timer thread.
	 */
	void stopCountdown() {
		stopRequested = true;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	@Override
	public void onCreate() {	
		super.onCreate();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running with the screen off. It is held until
		// onDestroy releases it.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Lock");
		wakeLock.acquire();

                
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		// The defaults apply when nothing is saved yet. These cur* keys are the ones
		// Load.applyEntry writes.
		SharedPreferences prefs = getSharedPreferences("SaveSate", 0);
		prepDuration = prefs.getLong("curprep", 10000);
		workDuration = prefs.getLong("curwork", 30000);
		restDuration = prefs.getLong("currest", 10000);
		roundCount = prefs.getInt("curround", 2);
		phase = 1;
		
		cooldownDuration = prefs.getLong("curcooldown", 0);
		// Gives the total run length. With the defaults it is 10000 + (30000 + 10000) * 2 + 0 =
		// 90000 ms, because work and rest each count once per round.
		totalDuration = prepDuration + (workDuration + restDuration) * roundCount + cooldownDuration;
		
		totalMillis = totalDuration;
		leftSoundSetting = prefs.getInt("leftSound",  3);
		soundEnabled = prefs.getBoolean("isSound", true);
		vibrationEnabled = prefs.getBoolean("isVibration", true);

		// Keeps the startup value apart from leftSoundSetting, which setLeftSound can change
		// later.
		initialLeftSound = leftSoundSetting;

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		prefsHelper = new PrefsHelper(this);
		prefsHelper.apply(prefsHelper.load());

		restSoundId = soundPool.load(this, R.raw.rest, 1);
		blowSoundId = soundPool.load(this, R.raw.blow, 1);
		workSoundId = soundPool.load(this, R.raw.work, 3);
		endSoundId = soundPool.load(this, R.raw.endwhistle, 1);
		beepSoundId = soundPool.load(this, R.raw.beep, 1);
		coolSoundId = soundPool.load(this, R.raw.cool, 1);

		sdkVersion = Build.VERSION.SDK_INT;

		showNotification();

		startCountdown();

		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Registers for call-state changes for the life of the service.
		callStateListener = new CallStateListener(this);
		telManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
    @Override
	public void onDestroy() {
		// TextToSpeech is shut down only if something created it, because tts may still be null.
		if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
		super.onDestroy();
		stopCountdown();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		wakeLock.release();
		notificationManager.cancel(666);
	}  
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
	    super.onStartCommand(intent, flags, startId);
	    // START_STICKY asks the system to recreate the service if it is killed while started.
	    return START_STICKY;
	} 
}
