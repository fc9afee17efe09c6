/*
 * Opens the fragment's dialog for saving the latest result to one of the variables A to E.
 */
package net.bradelor.calculator;

import android.view.View;

class StoreClickListener implements View.OnClickListener
{
	final CalculatorFragment fragment;

    StoreClickListener(CalculatorFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        fragment.showMemoryStore();
    }
}
