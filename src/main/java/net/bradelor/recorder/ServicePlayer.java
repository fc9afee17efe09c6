/*
 * Bound service that plays one recording at a time with MediaPlayer and reports progress through a
 * client Messenger. playFile builds a player and prepares it asynchronously; onPrepared records
 * the duration, notifies the client with 2 and starts playback. onCompletion, or a failed data
 * source, stops playback. After that the service either stops itself, when setDetached(true) was
 * called, or notifies the client with 1. playerState, mediaPlayer and duration are shared by every
 * query method. The started and paused notifications are swapped as playback pauses and resumes.
 */
package net.bradelor.recorder;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;

import net.bradelor.R;

public class ServicePlayer extends Service implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	private MediaPlayer mediaPlayer;

	private NotificationManager notificationManager;
	private SharedPreferences preferences;

	private Messenger clientMessenger;

	private PlayerState playerState;

	/**
	 * Clients get this binder from onBind.
	 */
	private final IBinder binder = new PlayerBinder(this);

	/**
	 * The string resource ids are reused as notification ids, so each notification type replaces
	 * its own earlier copy.
	 */
	private int startedNotificationId = R.string.play_service_started;
	private int pausedNotificationId = R.string.play_service_paused;

	/**
	 * duration is -1 until onPrepared runs and again after stop.
	 */
	private int duration = -1;

	/**
	 * savedPosition is only stored and returned for clients; the service itself never reads it.
	 */
	private int savedPosition = -1;
	private boolean stopOnCompletion = false;

	/**
	 * arg1 is 1 when playback ended or the file failed to load, and 2 when playback was prepared
	 * and started. clientMessenger must already be set by onStartCommand.
	 */
	private void notifyClient(int flag) {
		Message msg = Message.obtain();
		msg.arg1 = flag;
		try {
			clientMessenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void showPausedNotification() {

		// Tapping the notification opens AudioRecorderAct.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,new Intent(this, AudioRecorderAct.class), 0);

		// Below API 16 the notification is built with getNotification, and from API 16 on with
		// build; the content is the same in both.
		if (Build.VERSION.SDK_INT < 16) {
			Notification notification = new Notification.Builder(this)
					.setContentTitle("Audio Recorder")
					.setContentText(
							getText(R.string.play_service_paused))
					.setSmallIcon(R.drawable.pause_two)
					.setContentIntent(pendingIntent).setAutoCancel(true)
					.getNotification();

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager
					.notify(pausedNotificationId, notification);
		} else {
			Notification notification = new Notification.Builder(this)
					.setContentTitle("Audio Recorder")
					.setContentText(
							getText(R.string.play_service_paused))
					.setSmallIcon(R.drawable.pause_two)
					.setContentIntent(pendingIntent).setAutoCancel(true)
					.build();

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager
					.notify(pausedNotificationId, notification);
		}
	}

	@SuppressLint("NewApi")
	private void showStartedNotification() {

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,new Intent(this, AudioRecorderAct.class), 0);
		if (Build.VERSION.SDK_INT < 16) {
			Notification notification = new Notification.Builder(this)
					.setContentTitle("Audio Recorder")
					.setContentText(
							getText(R.string.play_service_started))
					.setSmallIcon(R.drawable.player_two)
					.setContentIntent(pendingIntent).setAutoCancel(true)
					.getNotification();

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.notify(startedNotificationId,
					notification);
		} else {
			Notification notification = new Notification.Builder(this)
					.setContentTitle("Audio Recorder")
					.setContentText(
							getText(R.string.play_service_started))
					.setSmallIcon(R.drawable.player_two)
					.setContentIntent(pendingIntent).setAutoCancel(true)
					.build();

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.notify(startedNotificationId,
					notification);
		}

	}

	public int getCurrentPosition() {
		// Returns 0 when there is no player or the reported position is not positive.
		return mediaPlayer != null && mediaPlayer.getCurrentPosition() > 0 ? mediaPlayer
				.getCurrentPosition() : 0;
	}

	public void seekTo(int msec) {
		mediaPlayer.seekTo(msec);
	}

	/**
	 * Calls before onPrepared find the state STARTED, which isLoaded already counts as loaded.
	 */
	public void playFile(String fileName) {

		playerState = PlayerState.STARTED;

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);

		// The wake mode comes from the "list_wk_mode_player" preference, parsed as an int, with
		// "1" as the default.
		mediaPlayer.setWakeMode(getApplicationContext(), Integer
				.parseInt(preferences.getString(
						"list_wk_mode_player", "1")));
		Log.w("logg", preferences.getString(
				"list_wk_mode_player", ""));

		try {
			// Only IOException is handled. The player is released and the failure is reported the
			// same way as a completion.
			mediaPlayer.setDataSource(BaseRecorder.RECORDING_DIR + fileName);
		} catch (IOException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			playerState = PlayerState.STOPPED;
			if (stopOnCompletion) {
				playerState = PlayerState.IDLE;
				stopSelf();
			} else
				notifyClient(1);
			return;
		}

		// Playback continues in onPrepared once the player is ready.
		mediaPlayer.prepareAsync();
		Log.w("logg", BaseRecorder.RECORDING_DIR + fileName);
		Log.w("logg", "Audio preparesync");
	}

	public void setDetached(boolean stopOnCompletion) {
		this.stopOnCompletion = stopOnCompletion;
	}

	public int getDuration() {
		return duration;
	}

	public void setSelectedPosition(int savedPosition) {
		this.savedPosition = savedPosition;
	}

	/**
	 * After stop and release the player is dropped, so isLoaded, isPlaying and isPaused report
	 * false. The paused notification is always cancelled; the started one is kept only if
	 * keepNotification is true.
	 */
	public void stop(boolean keepNotification) {
		playerState = PlayerState.STOPPED;
		// Resetting duration makes getDuration report -1 until the next file is prepared.
		duration = -1;

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		mediaPlayer = null;

		if (!keepNotification) {
			notificationManager.cancel(startedNotificationId);
		}

		notificationManager.cancel(pausedNotificationId);
		Log.w("logg", "Audio stop");
	}

	public int getSelectedPosition() {
		return savedPosition;
	}

	public boolean isPaused() {
		return mediaPlayer != null && playerState == PlayerState.PAUSED;
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public boolean isStopped() {
		return playerState == PlayerState.STOPPED;
	}

	public boolean isLoaded() {
		return mediaPlayer != null
				&& (playerState == PlayerState.STARTED
						|| playerState == PlayerState.PAUSED || playerState == PlayerState.PREPARED);
	}

	public void pause() {
		// pause and resume need a loaded player, since mediaPlayer is used without a null check.
		mediaPlayer.pause();
		playerState = PlayerState.PAUSED;

		notificationManager.cancel(startedNotificationId);
		showPausedNotification();
	}

	public void resume() {
		mediaPlayer.start();
		// After resume the state is PREPARED, not STARTED; isLoaded treats both alike.
		playerState = PlayerState.PREPARED;

		notificationManager.cancel(pausedNotificationId);
		showStartedNotification();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// stop(false) also cancels the started notification before the service either stops or
		// tells the client.
		stop(false);

		if (stopOnCompletion) {
			// In detached mode the state goes to IDLE and the service stops itself, and no message
			// is sent.
			playerState = PlayerState.IDLE;
			stopSelf();
		} else
			notifyClient(1);
		Log.w("logg", "Audio completion");
	}

	@Override
	public void onCreate() {
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The duration is read before start, so the client can query it as soon as message 2
		// arrives.
		playerState = PlayerState.PREPARED;
		duration = mp.getDuration();
		notifyClient(2);
		showStartedNotification();

		mp.start();
		Log.w("logg", "Audio start");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle extras = intent.getExtras();

		// The state is reset only when no player exists, so a repeated start command does not
		// disturb playback that is running.
		if (mediaPlayer == null) {
			playerState = PlayerState.IDLE;
		}

		if (extras != null) {
			// The client's Messenger arrives in the "Extra_Completion" extra, and every later
			// notifyClient uses it.
			clientMessenger = (Messenger) extras
					.get("Extra_Completion");
		}

		// START_REDELIVER_INTENT makes the system restart the service with the last intent, which
		// brings the Messenger back.
		return START_REDELIVER_INTENT;
	}
}
