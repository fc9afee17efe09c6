/*
 * Dialog button handler that plots the current input without clearing the series GraphFragment has
 * already stored, and, if the box is ticked, saves "Always append" as the GraphAdding preference.
 */
package net.bradelor.calculator;

import android.content.DialogInterface;
import android.widget.CheckBox;

class AppendAddListener implements DialogInterface.OnClickListener {
	final CalculatorFragment owner;
	private final CheckBox checkBox;

	AppendAddListener(CalculatorFragment owner, CheckBox checkBox) {
		this.owner = owner;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String input = CalculatorAct.inputField.getText().toString();
		// Commas become dots so decimal-comma input parses, e.g. "1,5*x" is evaluated as "1.5*x".
		input = input.replace(",", ".");
		GraphFragment.computeExpression(input);
		if (checkBox.isChecked()) CalculatorAct
				.setStringPref("GraphAdding", "Always append");
		dialog.dismiss();
	}
}
