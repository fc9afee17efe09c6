package net.bradelor.oviewlib;

/**
 * Horizontal place of a series in the DecoView, or FILL for all the width.
 */
public enum GravityHorizontal
{
    /**
     * Display the series to the left of the DecoView.
     */
    GRAVITY_HORIZONTAL_LEFT,

    /**
     * Display the series at center of the DecoView.
     */
    GRAVITY_HORIZONTAL_CENTER,

    /**
     * Display the series to the right of the DecoView.
     */
    GRAVITY_HORIZONTAL_RIGHT,

    /**
     * Expand series bounds to fill all available area of the DecoView.
     */
    GRAVITY_HORIZONTAL_FILL
}
