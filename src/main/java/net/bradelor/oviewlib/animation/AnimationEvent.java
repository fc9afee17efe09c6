/*
 * Holds the settings of one animation as final fields copied from an AnimationEventBuilder, and
 * forwards start and end notifications to an optional AnimationEventListener.
 * AnimationEventDispatcher reads the type, effect, delay, duration and views to schedule a
 * DelayedAnimationRunnable. The other getters return the remaining builder values unchanged.
 */
package net.bradelor.oviewlib.animation;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

import net.bradelor.oviewlib.effect.EffectType;

/**
 * A single animation event, created by an AnimationEventBuilder.
 */
public class AnimationEvent {

    private final String tag = getClass().getSimpleName();
    /**
     * The builder starts this at -1, which marks the id as unset.
     */
    private final long eventId;

    private final AnimationEventType type; // type of animation
    private final long delay; // delay after which animation should start
    private final EffectType effect; // display effect used for this animation
    private final long duration; // duration in milliseconds
    private final View[] views; // view objects to apply this animation to
    private final long timeout;
    private final int priority;
    private final int mode;
    private final int color;
    private final String text;
    private final float scale;
    private final Interpolator interpolator;

    private final AnimationEventListener listener;

    /**
     * Package-private, so events come from AnimationEventBuilder.build(). Every field is copied
     * once here, so later builder changes do not reach this event, though the views array is
     * shared by reference.
     */
    AnimationEvent(final AnimationEventBuilder builder) {
        this.type = builder.type;
        this.eventId = builder.eventId;
        this.delay = builder.delay;
        this.effect = builder.effect;
        this.duration = builder.duration;
        this.views = builder.views;
        this.timeout = builder.timeout;
        this.priority = builder.priority;
        this.mode = builder.mode;
        this.text = builder.text;
        this.scale = builder.scale;
        this.color = builder.color;
        this.interpolator = builder.interpolator;
        this.listener = builder.listener;

        // An id set without a listener is not an error; construction goes on after the warning.
        if (eventId != -1L && listener == null) {
            Log.w(tag, "EventID redundant without specifying an event listener");
        }
    }

    public AnimationEventType getType() {
        return type;
    }

    public long getDelay() {
        return delay;
    }

    public EffectType getEffect() {
        return effect;
    }

    public long getDuration() {
        return duration;
    }

    public View[] getViews() {
        return views;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getPriority() {
        return priority;
    }

    public int getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }

    public float getScale() {
        return scale;
    }

    public int getColor() {
        return color;
    }

    /**
     * Visible means color has a non-zero alpha byte. The builder's default color has alpha 0, so
     * this stays false unless a color with alpha 1 to 255 is set.
     */
    public boolean isVisible() {
        return (Color.alpha(color) > 0);
    }

    public Interpolator getInterpolator() {
        return this.interpolator;
    }

    /**
     * Both dispatch methods do nothing when no listener was given, so callers need no null check.
     */
    public void dispatchEnd() {
        if (listener != null) {
            listener.onEnd(this);
        }
    }

    public void dispatchStart() {
        if (listener != null) {
            listener.onStart(this);
        }
    }
}
