/*
 * Wraps a MediaRecorder that records the microphone to /dev/null, and the class reads only its
 * peak amplitude. toggleRecording builds, prepares and starts a recorder only when none exists.
 * stopRecording stops and releases it and clears the reference, so the next toggle builds a new
 * one. getAmplitude returns 0 while no recorder exists.
 */
package net.bradelor.soundmeter;

import android.media.MediaRecorder;

import java.io.IOException;

public class SoundRecorder {
	boolean isRecording = false;
	private MediaRecorder recorder = null;
	private double amplitude = 0;

	/**
	 * getMaxAmplitude reports the peak since its previous call, so each 300 ms poll sees the peak
	 * of that window.
	 */
	public double getAmplitude() {
		if (recorder != null)
			return (recorder.getMaxAmplitude());
		else
			return 0;

	}

	public void toggleRecording() {
    if (recorder == null) {
    	recorder = new MediaRecorder();
    	recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    	recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
    	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    	recorder.setOutputFile("/dev/null");

			if (!isRecording) {
				try {
					recorder.prepare();
					recorder.start();
					isRecording = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				try {
					isRecording = false; 
					recorder.stop();
					recorder.reset();
					recorder.release();
					recorder = null;
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
    }
	}

	public void stopRecording() {
		if (recorder != null) {
			isRecording = false;
			try {
				recorder.stop();
				recorder.release();
				recorder = null;				
			}
			catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
}
