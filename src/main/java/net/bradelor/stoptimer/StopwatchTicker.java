package net.bradelor.stoptimer;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Reposts itself on the view every 15 ms and copies the three providers' current values into the
 * view. Once all three report false from isRunning(), it writes the fixed start values once and stops
 * reposting.
 */
class StopwatchTicker implements Runnable {
    final ValueAnimator mProvider;
    final ValueAnimator sProvider;
    final ValueAnimator secondsProvider;
    final float startS;
    final float startM;
    final int startHours;
    final int startMinutes;
    final int startSeconds;
    final StopwatchCustomView view;


    /**
     * The first argument is stored as sProvider and the second as mProvider, so callers must pass
     * them in that order.
     */
    StopwatchTicker(StopwatchCustomView v, ValueAnimator first, ValueAnimator second, ValueAnimator third
            , float startS, float startM, int startHours, int startMinutes, int startSeconds) {
        this.view = v;
        this.sProvider = first;
        this.mProvider = second;
        this.secondsProvider = third;
        this.startS = startS;
        this.startM = startM;
        this.startHours = startHours;
        this.startMinutes = startMinutes;
        this.startSeconds = startSeconds;
    }

    @Override
    public void run() {
        // keep ticking while any of the animations is still running
        if (sProvider.isRunning() || mProvider.isRunning() || secondsProvider.isRunning()) {
            view.secondsValue = (Float) sProvider.getAnimatedValue();
            view.minutesValue = (Float) mProvider.getAnimatedValue();
            view.setDisplayTime(view.countUp ? (double) ((Integer) secondsProvider.getAnimatedValue()).intValue()
                    : -((Integer) secondsProvider.getAnimatedValue()).intValue());
            view.invalidate();

            // Reposting through the view keeps every update on the view's thread, at about 66
            // updates per second.
            view.postDelayed(this, 15);
        } else {
            view.secondsValue = startS;
            view.minutesValue = startM;
            // Plain int arithmetic. For example, 1 h 2 m 3 s gives 3,600,000 + 120,000 + 3,000 =
            // 3,723,000 ms.
            view.elapsedMillis = startHours*60*60*1000 + startMinutes*60*1000 + startSeconds*1000;
            view.setDisplayTime(view.countUp ? (double) view.elapsedMillis : -view.elapsedMillis);
            view.invalidate();
        }
    }
}
