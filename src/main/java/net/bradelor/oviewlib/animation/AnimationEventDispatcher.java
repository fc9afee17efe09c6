/*
 * Posts each AnimationEvent to a Handler after its delay. The event is wrapped in a
 * DelayedAnimationRunnable that carries precomputed show and move flags and a link back to this
 * dispatcher's callback.
 */
package net.bradelor.oviewlib.animation;

import android.os.Handler;

import net.bradelor.oviewlib.effect.EffectType;

public class AnimationEventDispatcher {

    /**
     * Bound to the looper of the thread that creates the dispatcher, so the runnables run on that
     * thread.
     */
    private final Handler handler = new Handler();
    final AnimationEventCallback callback;

    public AnimationEventDispatcher(AnimationEventCallback callback) {
        this.callback = callback;
    }

    public void cancelAll() {
        // A null token drops every runnable that has not run yet. Fades already started on views
        // are not stopped.
        handler.removeCallbacksAndMessages(null);
    }

    public void schedule(AnimationEvent event) {

        // Example: EVENT_HIDE with no spiral effect gives show=false and move=false, so the views
        // fade out. EVENT_MOVE with EFFECT_SPIRAL_OUT makes both flags true, so the views are made
        // visible with no fade.
        final boolean show = (event.getType() == AnimationEventType.EVENT_SHOW) || (event.getEffect() == EffectType.EFFECT_SPIRAL_OUT)
                || (event.getEffect() == EffectType.EFFECT_SPIRAL_OUT_FILL);
        final boolean move = (event.getType() == AnimationEventType.EVENT_MOVE);

        handler.postDelayed(new DelayedAnimationRunnable(this, show, event, move), event.getDelay());
    }
}
