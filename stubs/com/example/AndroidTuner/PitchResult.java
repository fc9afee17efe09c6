/*
 * Stand-in for the AndroidTuner library's result: the detected frequency in Hz (0 for none) and
 * its jitter, how aperiodic the signal was (0 for a clean tone).
 */
package com.example.AndroidTuner;

public class PitchResult {
	public final double frequency;
	public final double jitter;

	public PitchResult(double frequency, double jitter) {
		this.frequency = frequency;
		this.jitter = jitter;
	}
}
