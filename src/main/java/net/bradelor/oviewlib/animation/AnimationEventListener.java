package net.bradelor.oviewlib.animation;

/**
 * Called only through AnimationEvent.dispatchStart and dispatchEnd, and only when a listener was
 * set.
 */
public interface AnimationEventListener {

    /**
     * called when the specified AnimationEvent has started
     */
    public void onStart(AnimationEvent event);

    /**
     * called when the specified AnimationEvent has ended
     */
    public void onEnd(AnimationEvent event);
}
