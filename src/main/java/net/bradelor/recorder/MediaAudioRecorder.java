/*
 * Wraps the platform MediaRecorder in a state machine. The constructor configures it and sets
 * INITIALIZING; setOutputPath and prepare2 must follow in that state, prepare2 moves to READY,
 * start2 to RECORDING and stop2 to STOPPED. A call in the wrong state, or a caught exception,
 * moves to ERROR, and no method leaves ERROR again. release frees the native recorder, stopping it
 * first if it is still recording.
 */
package net.bradelor.recorder;

import android.media.MediaRecorder;
import android.util.Log;

public class MediaAudioRecorder extends BaseRecorder {

	private String outputPath = null;
	private MediaRecorder mediaRecorder = null;

	public MediaAudioRecorder(int audioSource, int outputFormat,
			int audioEncoder, int audioBitRate) {

		// MediaRecorder needs source, then format, then encoder in this order, and the sample rate
		// is fixed at 44100 Hz. On any failure the state is ERROR, and mediaRecorder stays null if
		// the constructor itself threw.
		try {
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(audioSource);
			mediaRecorder.setOutputFormat(outputFormat);
			mediaRecorder.setAudioEncoder(audioEncoder);
			mediaRecorder.setAudioSamplingRate(44100);
			mediaRecorder.setAudioEncodingBitRate(audioBitRate);
			Log.w("AudioRecorder", "AAc quality: " + audioBitRate);
			outputPath = null;
			state = RecorderState.INITIALIZING;
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("logg", e.getMessage());
			} else {
				Log.e("logg", "Unknown error occured while initializing recording");
			}
			state = RecorderState.ERROR;
		}
	}

	/**
	 * Always ".mp4", whatever outputFormat was passed in.
	 */
	public String getExtension() {
		return EXTENSIONS[2];
	}

	public void setOutputPath(String path) {
		try {
			// Outside INITIALIZING the path is ignored and the state is left as it is.
			if (state == RecorderState.INITIALIZING) {
				outputPath = path;
				mediaRecorder.setOutputFile(outputPath);
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("logg", e.getMessage());
			} else {
				Log.e("logg", "Unknown error occured while setting output path");
			}
			state = RecorderState.ERROR;
		}
	}

	public int getMaxAmplitude() {
		// Returns 0 when not recording or when the platform call throws, so callers polling it
		// never see that exception.
		int maxAmplitude = 0;
		if (state == RecorderState.RECORDING) {
			try {
				maxAmplitude = mediaRecorder.getMaxAmplitude();
			} catch (IllegalStateException e) {

			}
		}
		return maxAmplitude;
	}

	public void reset() {

	}

	public void prepare2() {
		try {
			if (state == RecorderState.INITIALIZING) {
				mediaRecorder.prepare();
				state = RecorderState.READY;
			} else {
				Log.e("logg", "prepare() method called on illegal state");
				state = RecorderState.ERROR;
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("logg", e.getMessage());
			} else {
				Log.e("logg", "Unknown error occured in prepare()");
			}
			state = RecorderState.ERROR;
		}
	}

	public void release() {
		try {
			// Stopping first moves the state to STOPPED; the finally block still releases the
			// native recorder if stop throws.
			if (state == RecorderState.RECORDING) {
				stop2();
			}
		} finally {
			if (mediaRecorder != null) {
				mediaRecorder.release();
			}
		}
	}

	public void pause2() {

	}

	public void start2() {
		// Only READY is accepted, so prepare2 must have succeeded first.
		if (state == RecorderState.READY) {
			mediaRecorder.start();
			state = RecorderState.RECORDING;
		} else {
			Log.e("logg", "start() called on illegal state");
			state = RecorderState.ERROR;
		}
	}

	public void stop2() {
		// A second stop2 finds STOPPED and moves to ERROR.
		if (state == RecorderState.RECORDING) {
			mediaRecorder.stop();
			state = RecorderState.STOPPED;
		} else {
			Log.e("logg", "stop() called on illegal state");
			state = RecorderState.ERROR;
		}
	}

}
