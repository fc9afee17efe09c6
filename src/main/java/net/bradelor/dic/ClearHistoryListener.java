/*
 * Handles the confirm button of a clear-history dialog: it empties the in-memory results and the
 * history store, refreshes the list, then closes the dialog.
 */
package net.bradelor.dic;

import android.app.Dialog;
import android.view.View;

class ClearHistoryListener implements View.OnClickListener {
  final TransAct activity;
  private final Dialog dialog;

  ClearHistoryListener(TransAct act, Dialog dialog) {
    this.activity = act;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    activity.results.clear();
    activity.historyDb.deleteAll();
    activity.resultAdapter.notifyDataSetChanged();
    dialog.dismiss();
  }
}
