/*
 * Copies a CheckBox's state after a click into the owning MultiChoiceDialog's checked array, at
 * the row position captured when the row was bound.
 */
package net.bradelor.dialog;

import android.view.View;
import android.widget.CheckBox;

class CheckClickListener implements View.OnClickListener {

    final CheckAdapter adapter;
    private final int position;

    CheckClickListener(CheckAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.dialog.checked[position] = ((CheckBox) v).isChecked();
    }

}
