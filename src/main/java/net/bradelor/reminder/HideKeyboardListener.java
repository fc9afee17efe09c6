/*
 * Dialog button handler that hides the soft keyboard opened for the main activity's list-name
 * field, using that field's window token.
 */
package net.bradelor.reminder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements DialogInterface.OnClickListener {
	final ToDoMainAct activity;

	HideKeyboardListener(ToDoMainAct todoMainActivity) {
		this.activity = todoMainActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
      // Flag 0 places no restriction, so the keyboard is hidden however it was shown.
      imm.hideSoftInputFromWindow(activity.listNameInput.getWindowToken(), 0);
  }

}
