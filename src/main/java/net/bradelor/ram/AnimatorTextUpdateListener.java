/*
 * Shows each animation frame as whole-number text in one TextView, so a counter can roll up or
 * down on screen.
 */
package net.bradelor.ram;

import android.animation.ValueAnimator;
import android.widget.TextView;

class AnimatorTextUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final TextView textView;
    final ObsoleteAPKs activity;
    
    AnimatorTextUpdateListener(final ObsoleteAPKs activity, final TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
    
    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animated value must be an Integer, such as one from ValueAnimator.ofInt. A Float
        // value would fail this cast.
        this.textView.setText("" + (int)valueAnimator.getAnimatedValue());
    }
}
