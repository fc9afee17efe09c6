/*
 * Handles the Cancel button of the function dialog by doing nothing, so the dialog simply closes.
 */
package net.bradelor.calculator;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final CalculatorFragment fragment;

    CancelClickListener(CalculatorFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
