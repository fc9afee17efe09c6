/*
 * Clicking the add button takes the item field's text, empties the field, then passes the text to
 * the activity's addItem.
 */
package net.bradelor.reminder;

import android.view.View;

class AddNewListButtonListener implements View.OnClickListener {
    final AddNewListActivity activity;

    AddNewListButtonListener(AddNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String itemName = activity.itemEdit.getText().toString();
        activity.itemEdit.setText("");
        activity.addItem(itemName);
    }
}
