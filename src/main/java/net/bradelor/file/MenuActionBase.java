/*
 * Base touch listener: ACTION_DOWN records the start point and calls resetPanels, and ACTION_UP
 * measures the move to choose a swipe hook or the tap path. Subclasses override the no-op hooks.
 * onTouch returns false unless a swipe's shouldInterceptBack says otherwise.
 */
package net.bradelor.file;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that tells horizontal swipes from taps. A touch first closes the open panels; a
 * swipe then goes to onSwipeLeft or onSwipeRight, and a tap dismisses the overlay when canDismiss
 * allows it. Touches are passed on, so lists still scroll and take clicks.
 */
abstract class MenuActionBase implements View.OnTouchListener {

    /**
     * True while the multi-select action mode is on; no context menu opens then.
     */
    static boolean inActionMode = false;

    // A swipe is a horizontal move of at least this many pixels, longer than the vertical one.
    private static final int SWIPE_DISTANCE = 100;

    /**
     * Start point of the current touch, set on ACTION_DOWN and read on ACTION_UP.
     */
    private float downX;

    private float downY;

    public boolean shouldInterceptBack() {
        return false;
    }

    public void resetPanels() {
    }

    public boolean canDismiss() {
        return true;
    }

    public void dismiss() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                resetPanels();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // Down at (300, 200) and up at (150, 240) gives dx -150 and dy 40; 150 is at least
                // 100 and more than 40, so onSwipeLeft runs.
                if (Math.abs(dx) >= SWIPE_DISTANCE && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    if (dx < 0) {
                        onSwipeLeft();
                    } else {
                        onSwipeRight();
                    }
                    // A swipe returns here, so canDismiss and dismiss are not called for it.
                    return shouldInterceptBack();
                }
                if (canDismiss()) {
                    dismiss();
                }
                break;
        }
        return false;
    }
}
