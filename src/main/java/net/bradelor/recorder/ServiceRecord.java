/*
 * Android service that runs an audio recording and hands itself to clients through a binder.
 * startRecording reads the output settings from the default shared preferences, builds a PCM, AMR
 * or AAC recorder for the chosen format, names the file, starts it and posts a recording
 * notification. pauseRecording and resumeRecording swap that notification for a pause one and keep
 * the time bookkeeping that getElapsedTime reads. stopRecording clears both notifications and
 * returns the file path. onCreate must run first, since it loads the preferences and notification
 * manager these methods use. sendUpdate sends a new file path to the Messenger delivered in the
 * start intent.
 */
package net.bradelor.recorder;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;

import net.bradelor.R;

public class ServiceRecord extends Service {

    // For time sequence difference
    private long pausedDuration;
    /**
     * Uptime at which the current pause began, or 0 while not paused; getElapsedTime reads 0 as
     * running.
     */
    private long pauseStartTime;

    //About file initiation
    private String recordingName;
    private String filePath;

    /**
     * These string resource ids double as notification ids, so each kind of notification replaces
     * its own earlier post and can be cancelled on its own.
     */
    private int recordLabelRes = R.string.record_service_record;
    private int pauseLabelRes = R.string.record_service_pause_recording;

    private SharedPreferences preferences;
    private NotificationManager notificationManager;
    private BaseRecorder recorder;

    /**
     * Only the length of this array is read here: it caps the attempts in createPcmRecorder at
     * five.
     */
    private static final int[] sampleRates = {44100, 32000, 22050, 11025, 8000};

    private boolean paused = false;
    private Messenger updateMessenger;
    /**
     * The same binder instance is returned from onBind for every client.
     */
    private final IBinder binder = new RecorderBinder(this);
    /**
     * Kept from the last startRecording, so getOutputFormat reports the format in use even if the
     * preference changes afterwards.
     */
    private int outputFormat;


    public String startRecording() {

        // With no mounted external storage nothing is created and an empty name is returned.
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return "";
        }

        // Preferences are read as strings and parsed, so a non-numeric stored value throws
        // NumberFormatException here.
        outputFormat = Integer.parseInt(preferences.getString("list_output_format", "-1"));
        int audioSource = Integer.parseInt(preferences.getString("list_audio_source", "1"));
        int sampleRate = Integer.parseInt(preferences.getString("list_sample_rate", "22050"));
        int encodingBitrate = Integer.parseInt(preferences.getString("list_aac_quality", "48000"));
        int channels = preferences.getBoolean("checkbox_stereo", true) ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        boolean patternName = preferences.getBoolean("checkbox_pattern_naming", true);
        File dir = new File(BaseRecorder.RECORDING_DIR);
        dir.mkdirs();
        Log.w("logg", "writing to directory " + dir.getAbsolutePath());

        // Format code -1 builds a WavRecorder, 2 an AmrRecorder and 3 a MediaAudioRecorder. Any
        // other code returns an empty name before a recorder, file or notification is set up.
        switch (outputFormat) {
            case -1:
                createPcmRecorder(audioSource, sampleRate, channels);
                break;
            case 2:
                createAmrRecorder(audioSource);
                break;
            case 3:
                // acc encoder
                createAacRecorder(audioSource, encodingBitrate);
                break;
            default:
                try {
                    throw new Exception("AudioRecorder is null");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
        }
        if (patternName) {
            // The prefix defaults to "My recording " and the extension comes from the recorder
            // just built, so naming must follow the switch.
            recordingName = RecordFileNamer.nextFileName(preferences.getString("edit_pattern_name", "My recording "), recorder.getExtension());
        } else {
            // The name follows the device locale's date and time format, with any slash made a
            // dash so that the name stays one file in the recordings folder.
            recordingName = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()).replace('/', '-') + recorder.getExtension();
        }

        // This absolute path is what the recorder writes to and what stopRecording hands back.
        filePath = dir.getAbsolutePath() + "/" + recordingName;
        Log.w("logg", "writing to file " + filePath);
        recorder.setOutputPath(filePath);


        recorder.prepare2();
        recorder.start2();

        showRecordNotification();

        Log.v("logg", "start Recording");

        // On an ERROR state the path is dropped, so a later stopRecording returns null. The name
        // is still returned and the notification has already been posted.
        if (recorder.getState() == RecorderState.ERROR) {
            filePath = null;
        }
        return recordingName;
    }

    /**
     * Cancels both notifications, resets the pause counters, then stops and releases the recorder
     * and returns its file path. Only when no recorder exists is the name reset, and null is
     * returned.
     */
    public String stopRecording() {
        notificationManager.cancel(recordLabelRes);
        notificationManager.cancel(pauseLabelRes);
        pausedDuration = 0;
        pauseStartTime = 0;
        if (recorder != null) {
            try {
                // release runs in finally, so the recorder is freed even if stop2 throws; that
                // exception still leaves the method.
                recorder.stop2();
            } finally {
                recorder.release();
            }
            Log.v("logg", "Stop recording");
            return filePath;
        } else {
            recordingName = "";
            return null;
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPausedState() {
        return recorder != null ? recorder.isActive() : false;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public boolean isRecording() {
        return recorder != null ? recorder.isPaused() : false;
    }

    public String getRecordingName() {
        // Never returns null, so callers can compare the name without a null check.
        return recordingName != null ? recordingName : "";
    }

    public long getPausedDuration() {
        return pausedDuration;
    }

    /**
     * Overwrites the base that getElapsedTime subtracts; stopRecording and onCreate reset it to 0.
     */
    public void setPausedDuration(long duration) {
        pausedDuration = duration;
    }


    public int getMaxAmplitude() {
        // recorder is used without a null check, so this may only be called once startRecording
        // has built one.
        return recorder.getMaxAmplitude();
    }


    public String getOutputFormatName() {
        // Reads the format from preferences rather than outputFormat, so it describes the settings
        // the next recording would use.
        int format = Integer.parseInt(preferences.getString("list_output_format", "-1"));
        String s = "";

        boolean isStereo = preferences.getBoolean("checkbox_stereo", true);
        String nChannels;
        if (isStereo) {
            nChannels = "Stereo";
        } else {
            nChannels = "Mono";
        }

        switch (format) {
            case -1:
                int sample_rate = Integer.parseInt(preferences.getString("list_sample_rate", "22050"));
                s = sample_rate + " Hz, " + "PCM" + ", " + nChannels;
                break;
            case 3:
                int acc_quality = Integer.parseInt(preferences.getString("list_aac_quality", "48000"));
                s = acc_quality + " Hz, " + "AAC" + ", " + nChannels;
                break;
            case 2:
                s = "4.75 - 12.2 kbps, " + "AMR" + ", " + nChannels;
                break;
            default:
                try {
                    throw new Exception("AudioRecorder is null");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
        }
        return s;
    }

    public void sendUpdate(String newFilePath) {
        // updateMessenger is set only when a start intent carried EXTRA_UPDATE_LISTVIEW; this
        // method does no null check and relies on that.
        Message message = Message.obtain();
        int i = 1;
        message.arg1 = i;
        try {
            Bundle dataPath = new Bundle();
            dataPath.putString("UPDATE_LISTVIEW", newFilePath);
            message.setData(dataPath);
            updateMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * pausedDuration holds the take's start moved on by its pauses, so the elapsed time runs up to
     * now, or up to the pause start while paused.
     */
    public String getElapsedTime() {
        return RecordingInfo.formatDuration((pauseStartTime != 0 ? pauseStartTime : SystemClock.uptimeMillis()) - pausedDuration);
    }

    public void resumeRecording() {
        if (recorder != null && notificationManager != null) {
            // Example: with a base of 10,000, paused at uptime 50,000 and resumed at 58,000, the
            // base moves to 18,000. At uptime 70,000 getElapsedTime then shows 52,000 ms, or
            // 00:52, leaving out the 8 s pause.
            pausedDuration = pausedDuration + (SystemClock.uptimeMillis() - pauseStartTime);
            // Clearing the pause start makes getElapsedTime count up to the current uptime again.
            pauseStartTime = 0;
            recorder.pause2();
            notificationManager.cancel(pauseLabelRes);
            showRecordNotification();
            Log.v("logg", "Resume recording");
        }
    }

    public void pauseRecording() {
        if (recorder != null && notificationManager != null) {
            // From now until resume, getElapsedTime measures up to this moment, so the shown time
            // stands still.
            pauseStartTime = SystemClock.uptimeMillis();
            recorder.reset();
            notificationManager.cancel(recordLabelRes);
            showPauseNotification();
            Log.v("logg", "Pause recording");
        }
    }

    // Recreates the recorder until it reaches INITIALIZING or the attempts run out
    private void createPcmRecorder(int audioSource, int sampleRate, int nChannels) {
        int counter = 0;
        do {
            if (recorder != null) {
                recorder.release();
            }
            // Every attempt uses the same arguments with 16-bit PCM; only the state check decides
            // whether to try again.
            recorder = new WavRecorder(this, audioSource, sampleRate, nChannels, AudioFormat.ENCODING_PCM_16BIT);
            counter++;
        } while ((counter < sampleRates.length) & (recorder.getState() != RecorderState.INITIALIZING));
    }

    private void createAmrRecorder(int audioSource) {
        // The AMR and AAC recorders are built once with fixed numeric arguments and no retry or
        // state check.
        recorder = new AmrRecorder(audioSource,
                1,
                2
        );
    }

    private void createAacRecorder(int audioSource, int encodingBitrate) {
        recorder = new MediaAudioRecorder(audioSource,
                2,
                3,
                encodingBitrate);
    }


    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void showRecordNotification() {
        Notification notification;
        // Tapping the notification opens AudioRecorderAct; both notification methods use request
        // code 1 and flags 0.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, new Intent(this, AudioRecorderAct.class), 0);
        // Below API 16 Notification.Builder has no build(), so getNotification is used. Apart from
        // that, the two branches post the same notification.
        if (Build.VERSION.SDK_INT < 16) {
            notification = new Notification.Builder(this)
                    .setContentTitle("Audio Recorder")
                    .setContentText(getText(R.string.record_service_record))
                    .setSmallIcon(R.drawable.walkman_two)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .getNotification();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(
                    recordLabelRes, notification);
        } else {
            notification = new Notification.Builder(this)
                    .setContentTitle("Audio Recorder")
                    .setContentText(getText(R.string.record_service_record))
                    .setSmallIcon(R.drawable.walkman_two)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(
                    recordLabelRes, notification);
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void showPauseNotification() {
        Notification notification;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, new Intent(this, AudioRecorderAct.class), 0);
        // Same as showRecordNotification but with the pause text and icon, posted under
        // pauseLabelRes.
        if (Build.VERSION.SDK_INT < 16) {
            notification = new Notification.Builder(this)
                    .setContentTitle("Audio Recorder")
                    .setContentText(getText(R.string.record_service_pause_recording))
                    .setSmallIcon(R.drawable.pause_two)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .getNotification();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(
                    pauseLabelRes, notification);
        } else {
            notification = new Notification.Builder(this)
                    .setContentTitle("Audio Recorder")
                    .setContentText(getText(R.string.record_service_pause_recording))
                    .setSmallIcon(R.drawable.pause_two)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(
                    pauseLabelRes, notification);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an intent carrying extras can replace the Messenger; an intent without extras keeps
        // the previous one.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            updateMessenger = (Messenger) extras.get("EXTRA_UPDATE_LISTVIEW");
        }
        // If the service is killed, the system restarts it with the last intent, so the Messenger
        // is picked up again.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        pausedDuration = 0;
        pauseStartTime = 0;
    }

    @Override
    public void onDestroy() {
        // Only the recorder is released here; posted notifications are left as they are.
        if (recorder != null) {
            recorder.release();
        }
    }
}
