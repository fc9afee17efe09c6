/*
 * Stand-in for the AndroidTuner library's listener (outside code that no registry serves).
 */
package com.example.AndroidTuner;

public interface PitchListener {
	void onPitchDetected(PitchResult result);

	void onError(String error);
}
