/*
 * Writes each animated value of a ValueAnimator into a counter TextView as whole-number text.
 */
package net.bradelor.ram;

import android.animation.ValueAnimator;
import android.widget.TextView;

class CounterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final RAMCleaner activity;
	final TextView counter;

	CounterUpdateListener(RAMCleaner act, TextView textView) {
		activity = act;
		counter = textView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// getAnimatedValue returns an Object, so it is cast to int and joined to an empty string
		// to form the text.
		counter.setText("" + (int) ((int) animation.getAnimatedValue()));
	}
}
