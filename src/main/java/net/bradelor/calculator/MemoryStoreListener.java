/*
 * Saves the latest result under the variable A to E that matches the clicked row 0 to 4,
 * converting comma decimals to dots and storing "0.0" when no result exists yet. A toast then
 * names the variable and shows the result as it is displayed, with its original separator.
 */
package net.bradelor.calculator;

import android.content.DialogInterface;
import android.widget.Toast;

class MemoryStoreListener implements DialogInterface.OnClickListener
{
	final CalculatorFragment fragment;

    MemoryStoreListener(CalculatorFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int item)
    {
    	String result = CalculatorFragment.result.replaceAll(",", ".");
    	String var = "";
        if (result.equals("")) {
        	result = "0.0";
		}
        if (item == 0) {
			CalculatorAct.setStringPref("A", result);
			var = "A";
        }
        if (item == 1) {
			CalculatorAct.setStringPref("B", result);
			var = "B";
        }
        if (item == 2) {
			CalculatorAct.setStringPref("C", result);
			var = "C";
        }
        if (item == 3) {
			CalculatorAct.setStringPref("D", result);
			var = "D";
        }
        if (item == 4) {
			CalculatorAct.setStringPref("E", result);
			var = "E";
        }
        Toast.makeText(CalculatorAct.activity.getApplicationContext(), CalculatorFragment.result + " saved to storage "
        		+ var, Toast.LENGTH_SHORT).show();
    }
}
