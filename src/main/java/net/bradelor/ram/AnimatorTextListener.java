package net.bradelor.ram;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Shows an animated value in a text view
 *
 */
class AnimatorTextListener implements ValueAnimator.AnimatorUpdateListener
{
    final ClearAppsCache cache;
    final TextView textView;

    /**
     * Constructor that sets the activity
     */
    AnimatorTextListener(ClearAppsCache cache, TextView textView)
    {
        this.cache = cache;
        this.textView = textView;
    }

    /**
     * Updates the text view while the new value is generated
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // The animated value is shown through toString with no formatting. Its type depends on how
        // the animator was built.
        textView.setText(valueAnimator.getAnimatedValue().toString());
    }
}
