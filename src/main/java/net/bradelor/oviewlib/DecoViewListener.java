/*
 * Asks the DecoView to redraw whenever it is told a value changed. Both callbacks ignore the value
 * and the distance and only invalidate the view.
 */
package net.bradelor.oviewlib;

import net.bradelor.oviewlib.listener.DecoViewValueListener;

class DecoViewListener implements DecoViewValueListener
{
    /**
     * Referencing to the DecoView instance.
     */
    final DecoView mDecoView;

    /**
     * Constructor.
     *
     * @param view the DecoView instance.
     */
    DecoViewListener(DecoView view)
    {
        mDecoView = view;
    }

    @Override
    public void onValueChanged(float newValue)
    {
        mDecoView.invalidate();
    }

    @Override
    public void onValueChanged(float newValue, float distance)
    {
        mDecoView.invalidate();
    }
}
