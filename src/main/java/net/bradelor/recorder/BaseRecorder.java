/*
 * Defines the shared contract for recorders: a storage folder and file extensions, a public state
 * field that subclasses advance, and predicates built on that state. Subclasses supply the
 * lifecycle steps, amplitude reading and extension.
 */
package net.bradelor.recorder;

import android.os.Environment;

public abstract class BaseRecorder {

	public static final String RECORDING_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/Buddy Recorder/";
	public static final String[] EXTENSIONS = { ".wav", ".3gp", ".mp4", ".mp3" };
	/**
	 * Left null until a subclass assigns it, so every predicate below returns false before then.
	 */
	public RecorderState state;

	public RecorderState getState() {
		return state;
	}

	public boolean isPaused() {
		return state == RecorderState.PAUSED;
	}

	/**
	 * PAUSED, STOPPED and ERROR all count as inactive here.
	 */
	public boolean isActive() {
		return state == RecorderState.INITIALIZING
				|| state == RecorderState.READY
				|| state == RecorderState.RECORDING;
	}

	public boolean isStopped() {
		return state == RecorderState.STOPPED;
	}

	public abstract void pause2();

	public abstract void prepare2();

	public abstract void setOutputPath(String outputPath);

	public abstract void reset();

	public abstract void release();

	public abstract void start2();

	public abstract void stop2();

	public abstract int getMaxAmplitude();

	public abstract String getExtension();

}
