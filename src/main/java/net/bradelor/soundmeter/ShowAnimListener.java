/*
 * Runs the show sequence for the calibration panel: when the slide-in starts it makes the wrapper
 * visible and starts both fade-ins; cancelling the slide cancels them.
 */
package net.bradelor.soundmeter;

import android.animation.Animator;
import android.view.View;

class ShowAnimListener implements Animator.AnimatorListener {
    final SoundAct activity;

    ShowAnimListener(SoundAct a) {this.activity = a;}
  
    @Override
    public void onAnimationCancel(Animator anim) {
      activity.calibrateFadeInAnimator.cancel();
      activity.fadeInAnimator.cancel();
    }

    @Override
    public void onAnimationEnd(Animator anim) {
    }

    @Override
    public void onAnimationRepeat(Animator anim) {
    }

    @Override
    public void onAnimationStart(Animator anim) {
      // The wrapper is made visible first so it is drawn during the slide and reads as open.
      activity.calibrateWrapper.setVisibility(View.VISIBLE);
      activity.calibrateFadeInAnimator.start();
      activity.fadeInAnimator.start();
    }
}
