/*
 * Names of the two spiral-out effects; the enum carries no data or behaviour.
 */
package net.bradelor.oviewlib.effect;

/**
 * Display effects an animation event can carry. The spiral-out effects count as showing.
 */
public enum EffectType {
    EFFECT_SPIRAL_OUT,
    EFFECT_SPIRAL_OUT_FILL
}
