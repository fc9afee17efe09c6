package net.bradelor.oviewlib.animation;

/**
 * Callback for when a scheduled animation event has been run
 */
public interface AnimationEventCallback {
    /**
     * Runs on the dispatcher's handler thread once per scheduled event, after its fades have
     * started.
     */
    void onComplete(AnimationEvent event);
}
