/*
 * Cancel button of the per-row delete dialog: it only dismisses the dialog, leaving history and
 * the result list untouched.
 */
package net.bradelor.dic;

import android.app.Dialog;
import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
  final HistoryLongClickListener owner;
  private final Dialog dialog;

  DeleteCancelListener(HistoryLongClickListener owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) { dialog.dismiss(); }
}
