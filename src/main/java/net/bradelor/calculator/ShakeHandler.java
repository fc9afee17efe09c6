/*
 * Clears the calculator display on a shake when the "Shake" preference is on; on the graph page it
 * also removes all graphs and turns graph mode off. A clear needs an earlier shake on record and
 * more than 500 ms since it.
 */
package net.bradelor.calculator;

import android.widget.Toast;

class ShakeHandler implements ShakeListener {

	final CalculatorAct act ;

	ShakeHandler(CalculatorAct act) {
		this.act =act;
	}



	@Override
	public void onShake() {

		// All shake actions are handled here
		if (CalculatorAct.getBooleanPref("Shake")) {
			// Example: shakes at 1000 and 1300 ms are 300 ms apart and clear nothing; another at
			// 2000 ms is 700 ms after the last and clears. While lastTapTime is not positive, a
			// shake only records its time.
			act.startTime = System.currentTimeMillis();

			// discriminate double shakes
			long shakeTime = act.startTime - act.lastTapTime;

			if ((act.lastTapTime > 0) && (shakeTime > 500)) {
				if (CalculatorAct.pageTitle.equals("Calculator")) {
					CalculatorAct.inputField.setText("");
					CalculatorAct.secondaryInputField.setText("");
					Toast.makeText(act.getApplicationContext(), "Display deleted !",
							Toast.LENGTH_LONG).show();

				}

				if (CalculatorAct.pageTitle.equals("Graph")) {
					CalculatorAct.inputField.setText("");
					CalculatorAct.secondaryInputField.setText("");
					GraphFragment.clearGraph();
					Toast.makeText(act.getApplicationContext(),
							"All graphs removed !", Toast.LENGTH_LONG).show();
					CalculatorFragment.graphMode = false;
				}

			}
			// Updated on every handled shake, so each shake is measured against the one just
			// before it.
			act.lastTapTime = System.currentTimeMillis();

		}

	}
}
