package net.bradelor.oviewlib.animation;

/**
 * Types of animation events
 */
public enum AnimationEventType {
    /**
     * The dispatcher skips the fade only for EVENT_MOVE; EVENT_SHOW fades in.
     */
    EVENT_MOVE,
    EVENT_SHOW,
    EVENT_HIDE,
    EVENT_EFFECT,
    EVENT_COLOR_CHANGE
}
