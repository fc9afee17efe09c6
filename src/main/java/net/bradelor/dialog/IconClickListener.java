/*
 * Handles a tap on an IconChoiceDialog row. If a listener is set, it logs and reports the row's
 * zero-based position; then it cancels the dialog whether or not a listener was told.
 */
package net.bradelor.dialog;

import android.util.Log;
import android.view.View;

class IconClickListener implements View.OnClickListener {

    private final int position;
    final IconAdapter adapter;

    IconClickListener(IconAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.dialog.listener != null) {
            Log.d(IconChoiceDialog.TAG, "index = " + position);
            adapter.dialog.listener.onChoose(position);
        }

        adapter.dialog.cancel();
    }

}
