/*
 * Inserts the value stored under A to E for the clicked row 0 to 4 at the cursor, then clears the
 * pending-result flag so a following operator keeps the typed input, and re-evaluates unless
 * skipped. Stored values use dots, so when the Format setting is off, every dot in the input is
 * turned into a comma afterwards.
 */
package net.bradelor.calculator;

import android.content.DialogInterface;

class MemoryRecallListener implements DialogInterface.OnClickListener
{
	final CalculatorFragment fragment;

    MemoryRecallListener(CalculatorFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int item)
    {
        if (item == 0)
            CalculatorFragment.insertText(CalculatorAct.getStringPref("A"));
        if (item == 1)
            CalculatorFragment.insertText(CalculatorAct.getStringPref("B"));
        if (item == 2)
            CalculatorFragment.insertText(CalculatorAct.getStringPref("C"));
        if (item == 3)
            CalculatorFragment.insertText(CalculatorAct.getStringPref("D"));
        if (item == 4)
            CalculatorFragment.insertText(CalculatorAct.getStringPref("E"));
        CalculatorFragment.resultPending = false;

        if (!CalculatorFragment.skipEvaluation) {
            CalculatorFragment.evaluate(CalculatorAct.inputField.getText().toString());
        }
        
        if (!CalculatorAct.getBooleanPref("Format")) {
			CalculatorAct.inputField.setText(CalculatorAct.inputField.getText().toString().replace(".", ","));
		}
    }
}
