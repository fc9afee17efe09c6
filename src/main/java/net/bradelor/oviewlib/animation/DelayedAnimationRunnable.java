/*
 * Carries out one scheduled AnimationEvent on the handler thread. It first shows the views when
 * show is set, then fades each view unless the event is a move, and last reports to the
 * dispatcher's callback. Visibility after each fade is set by a FadeAnimationListener attached to
 * that view.
 */
package net.bradelor.oviewlib.animation;

import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

class DelayedAnimationRunnable implements Runnable {

    final AnimationEventDispatcher dispatcher;
    private final boolean show;
    private final AnimationEvent event;
    private final boolean move;

    DelayedAnimationRunnable(final AnimationEventDispatcher dispatcher, final boolean show, final AnimationEvent event,
                             final boolean move) {
        this.dispatcher = dispatcher;
        this.show = show;
        this.event = event;
        this.move = move;
    }

    @Override
    public void run() {

        // 1.) make views visible
        if (show && event.getViews() != null) {
            for (final View view : event.getViews()) {
                // on API 15 and below, empty TextViews get a single space as text
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && view instanceof TextView) {
                    final TextView textView = (TextView) view;
                    if (textView.getText().length() <= 0) {
                        textView.setText(" ");
                    }
                }
                // The view is made VISIBLE before its fade starts, so the 0 to 1 alpha animation
                // has something to draw.
                view.setVisibility(View.VISIBLE);
            }
        }

        // 2.) schedule fade-in/fade-out if event type is not move
        if (!move && event.getViews() != null) {

            for (final View view : event.getViews()) {

                // show picks the direction: 0 to 1 when showing, 1 to 0 when hiding. Each fade
                // lasts the event's duration, which is 1000 ms by builder default.
                final AlphaAnimation aniFade = new AlphaAnimation(show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
                aniFade.setDuration(event.getDuration());
                // Keeps the end alpha after the animation, so a faded-out view stays transparent
                // until its listener makes it INVISIBLE.
                aniFade.setFillAfter(true);
                aniFade.setAnimationListener(new FadeAnimationListener(this, view, show));
                view.startAnimation(aniFade);
            }
        }

        // 3.) execute callback if necessary
        if (dispatcher.callback != null) {
            // Called right after the fades start, not when they finish. It also runs when views is
            // null.
            dispatcher.callback.onComplete(event);
        }
    }
}
