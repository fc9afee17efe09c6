/*
 * Single-method callback that receives one picked string value.
 */
package net.bradelor.musicfinder;

/**
 * Told the value a fragment picked, such as a genre name.
 */
public interface StringCallback {
    void onValue(String value);
}
