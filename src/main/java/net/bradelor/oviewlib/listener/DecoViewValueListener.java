/*
 * Callback interface; SeriesItem calls the one-argument form with each new position.
 */
package net.bradelor.oviewlib.listener;

/**
 * Told each time a series' drawn position changes.
 */
public interface DecoViewValueListener {
    void onValueChanged(float newValue);

    void onValueChanged(float newValue, float distance);
}
