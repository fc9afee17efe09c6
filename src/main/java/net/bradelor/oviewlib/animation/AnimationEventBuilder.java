/*
 * Collects animation settings in package-visible fields that AnimationEvent's constructor reads
 * directly. Its setters return the builder for chaining, and each build() call makes a new event
 * from the current values.
 */
package net.bradelor.oviewlib.animation;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Interpolator;

import net.bradelor.oviewlib.effect.EffectType;

/**
 * Builder for an AnimationEvent
 */
public class AnimationEventBuilder {

    /**
     * -1 means no id. AnimationEvent logs a warning when this differs from -1 while no listener is
     * set.
     */
    long eventId = -1;

    final AnimationEventType type;
    long delay;
    Interpolator interpolator;
    long duration = 1000L;

    View[] views;

    String text;

    float scale;
    int mode = 2;
    EffectType effect;
    long timeout = -1L;
    int priority = -1;
    int color = Color.parseColor("#00000000");

    AnimationEventListener listener;

    public AnimationEventBuilder(final float scale) {
        // This constructor fixes the type to EVENT_MOVE, so the dispatcher treats these events as
        // moves and does not fade them.
        type = AnimationEventType.EVENT_MOVE;
        this.scale = scale;
    }

    public AnimationEvent build() {
        return new AnimationEvent(this);
    }

    public AnimationEventBuilder setPriority(final int priority) {
        this.priority = priority;
        return this;
    }

    public AnimationEventBuilder setDelay(final long delay) {
        this.delay = delay;
        return this;
    }

    public AnimationEventBuilder setTimeout(final long timeout) {
        this.timeout = timeout;
        return this;
    }
}
