/*
 * Stand-in for the AndroidTuner library's pitch detector (outside code that no registry serves).
 * Records from the microphone until its thread is interrupted and reports the pitch of each block
 * of samples, found with the YIN difference function, or frequency 0 for silence.
 */
package com.example.AndroidTuner;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class PitchDetector implements Runnable {
	private static final int RATE = 22050;
	private static final int BLOCK = 4096;
	private static final int MIN_LAG = RATE / 2000, MAX_LAG = RATE / 40;
	private static final double SILENCE_RMS = 300, THRESHOLD = 0.15;

	private final PitchListener listener;

	public PitchDetector(PitchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		int size = Math.max(BLOCK * 2, AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT));
		AudioRecord recorder;
		try {
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			if (recorder.getState() != AudioRecord.STATE_INITIALIZED)
				throw new IllegalStateException("the microphone can't be opened");
			recorder.startRecording();
		} catch (RuntimeException e) {
			listener.onError(e.getMessage());
			return;
		}
		short[] block = new short[BLOCK];
		try {
			while (!Thread.currentThread().isInterrupted()) {
				int n = 0;
				while (n < BLOCK && !Thread.currentThread().isInterrupted()) {
					int read = recorder.read(block, n, BLOCK - n);
					if (read < 0) {
						listener.onError("recording failed: " + read);
						return;
					}
					n += read;
				}
				if (n == BLOCK)
					listener.onPitchDetected(detect(block));
			}
		} finally {
			recorder.stop();
			recorder.release();
		}
	}

	static PitchResult detect(short[] x) {
		double energy = 0;
		for (short s : x)
			energy += (double) s * s;
		if (Math.sqrt(energy / x.length) < SILENCE_RMS)
			return new PitchResult(0, 0);
		int window = x.length - MAX_LAG - 1;
		double[] d = new double[MAX_LAG + 2];
		double running = 0;
		d[0] = 1;
		for (int lag = 1; lag < d.length; lag++) {
			double sum = 0;
			for (int i = 0; i < window; i++) {
				double diff = x[i] - x[i + lag];
				sum += diff * diff;
			}
			running += sum;
			d[lag] = sum * lag / running; // cumulative mean normalised difference
		}
		int best = -1;
		for (int lag = MIN_LAG; lag <= MAX_LAG; lag++) {
			if (d[lag] < THRESHOLD) {
				while (lag + 1 <= MAX_LAG && d[lag + 1] < d[lag])
					lag++;
				best = lag;
				break;
			}
		}
		if (best < 0)
			return new PitchResult(0, 0);
		// parabolic interpolation around the minimum
		double a = d[best - 1], b = d[best], c = d[best + 1];
		double shift = (a - 2 * b + c) == 0 ? 0 : 0.5 * (a - c) / (a - 2 * b + c);
		return new PitchResult(RATE / (best + shift), b);
	}
}
