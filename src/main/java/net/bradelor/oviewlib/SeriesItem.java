/*
 * Holds one arc's settings, fixed at build time, along with the mutable position and visibility
 * that DecoView reads when drawing. moveTo either sets the position directly or runs a
 * ValueAnimator from the current position to the target. Every step goes through setPosition,
 * which notifies the listener that DecoView attached in addSeries. Only one animation runs at a
 * time: a new move cancels the old one and starts from wherever it stopped.
 */
package net.bradelor.oviewlib;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import net.bradelor.oviewlib.listener.DecoViewValueListener;

/**
 * One arc of a DecoView: its range, current position, colour and geometry. Moves are animated and
 * reported to the listener, which redraws the view.
 */
public class SeriesItem {

    final int color;
    final float minValue;
    final float maxValue;
    final float lineWidth;
    final PointF inset;
    final boolean spinClockwise;
    /**
     * Starts from the builder's initial visibility, and DecoView sets it to true on every event.
     */
    boolean visible;
    /**
     * The current value in range units; it may lie outside minValue to maxValue, and fraction
     * clamps it.
     */
    float position;
    /**
     * Set by DecoView.addSeries; while it is null, moves change the position without telling
     * anyone.
     */
    DecoViewValueListener listener;
    /**
     * The running move, kept so that the next moveTo can cancel it.
     */
    private ValueAnimator animator;

    SeriesItem(final Builder builder) {
        color = builder.color;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        position = builder.initialValue;
        visible = builder.initialVisibility;
        lineWidth = builder.lineWidth;
        inset = builder.inset;
        spinClockwise = builder.spinClockwise;
    }

    /**
     * Share of the range the arc covers, from 0 to 1.
     */
    float fraction() {
        // With a range of 0 to 100, a position of 25 gives 0.25; 150 clamps to 1 and -10 clamps to
        // 0.
        final float f = (position - minValue) / (maxValue - minValue);
        return Math.max(0f, Math.min(1f, f));
    }

    /**
     * Moves the arc to the value over the given time; 0 moves it at once.
     */
    void moveTo(final float value, final long duration) {
        if (animator != null) {
            // Cancelling first keeps two animators from writing the position at the same time.
            animator.cancel();
        }
        // The move starts from the current position, which may be partway through an earlier
        // animation, so moves chain without a jump.
        final float start = position;
        // A zero or negative time sets the value at once and still notifies the listener.
        if (duration <= 0) {
            setPosition(value);
            return;
        }
        animator = ValueAnimator.ofFloat(start, value);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // The animated value is a boxed Float because the animator was built with ofFloat.
                setPosition((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setPosition(final float value) {
        position = value;
        if (listener != null) {
            // Only the one-argument callback is called from here; the distance form is never used
            // by this class.
            listener.onValueChanged(value);
        }
    }

    /**
     * Builder of a SeriesItem; the colour is given at the start.
     */
    public static class Builder {
        final int color;
        float minValue;
        /**
         * Defaults: a range of 0 to 100 starting at 0, visible, a 30 px stroke, no inset and
         * clockwise.
         */
        float maxValue = 100f;
        float initialValue;
        boolean initialVisibility = true;
        float lineWidth = 30f;
        PointF inset;
        boolean spinClockwise = true;

        public Builder(final int color) {
            this.color = color;
        }

        /**
         * The initial value may lie outside the range; fraction clamps what is drawn.
         */
        public Builder setRange(final float minValue, final float maxValue, final float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(final boolean visible) {
            this.initialVisibility = visible;
            return this;
        }

        public Builder setLineWidth(final float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        /**
         * Positive x and y pull the arc inward from DecoView's shared margin; negative ones push
         * it outward and widen that margin.
         */
        public Builder setInset(final PointF inset) {
            this.inset = inset;
            return this;
        }

        public Builder setSpinClockwise(final boolean clockwise) {
            this.spinClockwise = clockwise;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
