/*
 * Handles a tap on a RadioChoiceDialog row by rebuilding the packed code as the group plus the
 * one-based item (position 2 in group 100 gives 103). It reports the code if a listener is set,
 * then cancels the dialog.
 */
package net.bradelor.dialog;

import android.view.View;

class RadioClickListener implements View.OnClickListener {

    final RadioAdapter adapter;
    private final int position;

    RadioClickListener(RadioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.dialog.listener != null) {
            adapter.dialog.listener.onChoose(adapter.dialog.group + position + 1);
        }

        adapter.dialog.cancel();
    }

}
