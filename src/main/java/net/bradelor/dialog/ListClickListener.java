/*
 * Handles a tap on a ListChoiceDialog row. When a listener is set, it logs and passes the
 * zero-based row position; it cancels the dialog in every case, so no confirm step follows.
 */
package net.bradelor.dialog;

import android.util.Log;
import android.view.View;

class ListClickListener implements View.OnClickListener {

    final ListChoiceAdapter adapter;
    private final int position;

    ListClickListener(ListChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.dialog.listener != null) {
            Log.d(ListChoiceDialog.TAG, "index = " + position);
            adapter.dialog.listener.onChoose(position);
        }

        adapter.dialog.cancel();
    }

}
