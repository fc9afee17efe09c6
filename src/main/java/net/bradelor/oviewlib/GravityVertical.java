package net.bradelor.oviewlib;

/**
 * Vertical place of a series in the DecoView, or FILL for all the height.
 */
public enum GravityVertical
{
    /**
     * Display the series at top of the DecoView.
     */
    GRAVITY_VERTICAL_TOP,

    /**
     * Display the series at middle of the DecoView.
     */
    GRAVITY_VERTICAL_CENTER,

    /**
     * Display the series at bottom of the DecoView.
     */
    GRAVITY_VERTICAL_BOTTOM,

    /**
     * Expand series bounds to fill all available area of the DecoView.
     */
    GRAVITY_VERTICAL_FILL
}
