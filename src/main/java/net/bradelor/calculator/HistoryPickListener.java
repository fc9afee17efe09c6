/*
 * Inserts the history value at the clicked index, reading the list that showHistory already
 * reversed so index and label match. Its dot becomes a comma when the Format setting is off; the
 * cursor then moves to the end, the pending result is dropped and the preview is refreshed unless
 * evaluation is being skipped.
 */
package net.bradelor.calculator;

import android.content.DialogInterface;

import java.util.ArrayList;

class HistoryPickListener implements DialogInterface.OnClickListener
{
    private final ArrayList values;

    HistoryPickListener(ArrayList values)
    {
        this.values = values;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        String temp = values.get(which) + "";
        if (!CalculatorAct.getBooleanPref("Format"))
        	temp = temp.replace(".", ",");
        CalculatorFragment.insertText(temp + "");
        CalculatorAct.inputField.setSelection(CalculatorAct.inputField
                .getText().length());
        CalculatorFragment.setResultPending(false);
        if (!CalculatorFragment.skipEvaluation) {
            CalculatorFragment.evaluate(CalculatorAct.inputField.getText()
                    .toString());
        }
    }
}
