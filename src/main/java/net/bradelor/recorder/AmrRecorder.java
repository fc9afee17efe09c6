/*
 * Wraps one MediaRecorder in the shared RecorderState steps. The constructor configures it. After
 * that, setOutputPath, prepare2, start2 and stop2 must come in that order, and each checks the
 * state the one before left. A call out of order sets ERROR instead of reaching the recorder, and
 * release always frees it.
 */
package net.bradelor.recorder;

import android.media.MediaRecorder;
import android.util.Log;

/**
 * MediaAudioRecorder's steps for AMR in a 3GP file: the encoder picks its own sampling rate, and
 * the file takes the ".3gp" extension.
 */
public class AmrRecorder extends BaseRecorder {

	private MediaRecorder mediaRecorder;

	public AmrRecorder(int audioSource, int outputFormat, int audioEncoder) {
		try {
			// MediaRecorder needs the source set before the output format, and the encoder after
			// the format. Any failure here leaves ERROR, which every later step refuses.
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(audioSource);
			mediaRecorder.setOutputFormat(outputFormat);
			mediaRecorder.setAudioEncoder(audioEncoder);
			state = RecorderState.INITIALIZING;
		} catch (Exception e) {
			Log.e("logg", "Can't initialize AMR recording: " + e.getMessage());
			state = RecorderState.ERROR;
		}
	}

	public String getExtension() {
		return EXTENSIONS[1];
	}

	public void setOutputPath(String path) {
		if (state == RecorderState.INITIALIZING) {
			mediaRecorder.setOutputFile(path);
		}
	}

	public int getMaxAmplitude() {
		return state == RecorderState.RECORDING ? mediaRecorder.getMaxAmplitude() : 0;
	}

	public void reset() {
	}

	public void pause2() {
	}

	public void prepare2() {
		try {
			if (state != RecorderState.INITIALIZING) {
				// Thrown only to reach the catch below, which logs it and sets ERROR just as a
				// failing prepare does.
				throw new IllegalStateException("prepare() method called on illegal state");
			}
			mediaRecorder.prepare();
			state = RecorderState.READY;
		} catch (Exception e) {
			Log.e("logg", "" + e.getMessage());
			state = RecorderState.ERROR;
		}
	}

	public void start2() {
		if (state == RecorderState.READY) {
			mediaRecorder.start();
			state = RecorderState.RECORDING;
		} else {
			state = RecorderState.ERROR;
		}
	}

	public void stop2() {
		if (state == RecorderState.RECORDING) {
			mediaRecorder.stop();
			state = RecorderState.STOPPED;
		} else {
			state = RecorderState.ERROR;
		}
	}

	public void release() {
		try {
			if (state == RecorderState.RECORDING) {
				stop2();
			}
		} finally {
			if (mediaRecorder != null) {
				mediaRecorder.release();
			}
		}
	}
}
