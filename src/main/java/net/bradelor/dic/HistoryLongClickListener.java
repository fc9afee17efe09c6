/*
 * Long-pressing a result row opens a title-less confirmation dialog; its accept button deletes the
 * row at that position and its decline button only closes the dialog.
 */
package net.bradelor.dic;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import net.bradelor.R;

class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
  final TransAct activity;

  HistoryLongClickListener(TransAct act) {
    this.activity = act;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    Dialog dialog = new Dialog(activity.context, R.style.hidetitle);
    dialog.setContentView(R.layout.custom_trans_del);
    Button accept = (Button) dialog.findViewById(R.id.acceptButtontr);
    accept.setOnClickListener(new DeleteConfirmListener(this, position, dialog));
    Button decline = (Button) dialog.findViewById(R.id.declineButtontr);
    decline.setOnClickListener(new DeleteCancelListener(this, dialog));
    dialog.show();
    // Returning true marks the long press as consumed, so no regular item click follows it.
    return true;
  }
}
