/*
 * Confirm button of the per-row delete dialog: removes the entry at the captured position from the
 * history store and the results, then refreshes and closes.
 */
package net.bradelor.dic;

import android.app.Dialog;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
  final HistoryLongClickListener owner;
  private final int position;
  private final Dialog dialog;

  DeleteConfirmListener(HistoryLongClickListener owner, int position, Dialog dialog) {
    this.owner = owner;
    this.position = position;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The row id is read before the entry is removed, because after removal this position holds a
    // different entry or none.
    owner.activity.historyDb.delete(((TranslationEntry) owner.activity.results.get(position)).rowId);
    owner.activity.results.remove(position);
    owner.activity.resultAdapter.notifyDataSetChanged();
    dialog.dismiss();
  }
}
