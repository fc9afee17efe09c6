/*
 * When the keyboard's Done action fires, takes the item field's text, clears the field and hands
 * the text to the activity's addItem, returning true so the action counts as handled; any other
 * action returns false.
 */
package net.bradelor.reminder;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AddNewListEditorListener implements TextView.OnEditorActionListener {
    final AddNewListActivity activity;

    AddNewListEditorListener(AddNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String itemName = activity.itemEdit.getText().toString();
            activity.itemEdit.setText("");
            activity.addItem(itemName);
            handled = true;
        }
        return handled;
    }
}
