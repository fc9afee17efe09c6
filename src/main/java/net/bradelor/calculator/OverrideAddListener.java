/*
 * Dialog button handler that throws away the saved series before plotting the current input, so
 * the new curve replaces the earlier ones, and, if the box is ticked, saves "Always override" as
 * the GraphAdding preference.
 */
package net.bradelor.calculator;

import android.content.DialogInterface;
import android.widget.CheckBox;

class OverrideAddListener implements DialogInterface.OnClickListener {
	final CalculatorFragment owner;
	private final CheckBox checkBox;

	OverrideAddListener(CalculatorFragment owner, CheckBox checkBox) {
		this.owner = owner;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clearing has to happen before computeExpression, because plotSeries replays whatever
		// saved series remain.
		GraphFragment.clearSeries();
		String input = CalculatorAct.inputField.getText().toString();
		input = input.replace(",", ".");
		GraphFragment.computeExpression(input);
		if (checkBox.isChecked()) CalculatorAct
				.setStringPref("GraphAdding", "Always override");
		dialog.dismiss();
	}
}
