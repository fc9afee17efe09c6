/*
 * Runs the hide sequence for the calibration panel: both fade-outs start with the slide-out, a
 * cancel stops them, and the end sets the wrapper GONE.
 */
package net.bradelor.soundmeter;

import android.animation.Animator;
import android.view.View;

class HideAnimListener implements Animator.AnimatorListener {
    final SoundAct activity;

    HideAnimListener(SoundAct a) {this.activity = a;}
  
    @Override
    public void onAnimationCancel(Animator anim) {
      activity.calibrateFadeOutAnimator.cancel();
      activity.fadeOutAnimator.cancel();
    }

    @Override
    public void onAnimationEnd(Animator anim) {
      // The wrapper stays VISIBLE until this point, so checks of its visibility treat the panel as
      // open for the whole slide.
      activity.calibrateWrapper.setVisibility(View.GONE);
      
    }

    @Override
    public void onAnimationRepeat(Animator anim) {
    }

    @Override
    public void onAnimationStart(Animator anim) {
      activity.calibrateFadeOutAnimator.start();
      activity.fadeOutAnimator.start();
    }
}
