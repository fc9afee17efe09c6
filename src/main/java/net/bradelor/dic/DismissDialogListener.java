/*
 * Dialog button handler that only dismisses the dialog it was built with; the stored activity is
 * never read.
 */
package net.bradelor.dic;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
  final TransAct activity;
  private final Dialog dialog;

  DismissDialogListener(TransAct act, Dialog dialog) {
    this.activity = act;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) { dialog.dismiss(); }
}
