/*
 * Runnable that hands one pitch result to the target activity's showResult; TunerCallback posts it
 * on its handler.
 */
package net.bradelor.tuner;

import com.example.AndroidTuner.PitchResult;

class ResultPoster implements Runnable {

	final TunerCallback owner;
	private final PitchResult result;

	ResultPoster(TunerCallback owner, PitchResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run() {
		owner.target.showResult(result);
	}
}
