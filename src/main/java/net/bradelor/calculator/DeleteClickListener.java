/*
 * Forwards clicks on the delete button to the fragment's deleteLastChar, which removes text and
 * refreshes the preview.
 */
package net.bradelor.calculator;

import android.view.View;

class  DeleteClickListener implements View.OnClickListener
{
	final CalculatorFragment fragment;
	
    DeleteClickListener(CalculatorFragment fragment)
    {
        this.fragment = fragment;
    }

	public void onClick(View v)
    {
        fragment.deleteLastChar();
    }
}
