/*
 * PitchListener that carries detector output to the activity: each pitch result or error is
 * wrapped in a ResultPoster or an ErrorDialog and posted to the handler, so the activity's UI work
 * runs on the handler's thread rather than on the caller's.
 */
package net.bradelor.tuner;

import android.os.Handler;

import com.example.AndroidTuner.PitchListener;
import com.example.AndroidTuner.PitchResult;

public class TunerCallback implements PitchListener {

	final TunerAct activity; 
	TunerAct target; 
	private Handler handler;

	public TunerCallback(TunerAct act, TunerAct target, Handler handler) {
		this.activity = act;
		this.target = target;
		this.handler = handler;
	}

	private void postError(String error) {
		ErrorDialog errorPoster = new ErrorDialog(this, error);
		handler.post(errorPoster);
	}

	public void postResult(PitchResult result) {
		ResultPoster poster = new ResultPoster(this, result);
		handler.post(poster);
	}

	@Override
	public void onPitchDetected(PitchResult pitchResult) {
		postResult(pitchResult);
	}

	@Override
	public void onError(String error) {
		postError(error);
	}
}
