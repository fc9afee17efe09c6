/*
 * Applies the final visibility of one view when its fade animation ends. The start and repeat
 * hooks are empty.
 */
package net.bradelor.oviewlib.animation;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {

    final DelayedAnimationRunnable runnable;
    private final View view;
    private final boolean show;

    FadeAnimationListener(final DelayedAnimationRunnable runnable, final View view, final boolean show) {
        this.runnable = runnable;
        this.view = view;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // INVISIBLE rather than GONE keeps the view's layout space, so hiding a view does not
        // shift its neighbours.
        view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
