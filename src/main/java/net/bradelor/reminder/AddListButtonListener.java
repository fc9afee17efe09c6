/*
 * Forwards a click on the add-list view to the held main activity, which then shows its new-list
 * dialog.
 */
package net.bradelor.reminder;

import android.view.View;

class AddListButtonListener implements View.OnClickListener {
	final ToDoMainAct activity;

	AddListButtonListener(ToDoMainAct todoMainActivity) {
		this.activity = todoMainActivity;
	}
    @Override
    public void onClick(View v) {
        activity.showNewListDialog();
    }
}
