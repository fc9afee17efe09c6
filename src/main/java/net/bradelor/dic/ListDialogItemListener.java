/*
 * Item tap handler for ListDialog: looks up the tapped index in the same list given to the
 * adapter, records it as the selection and dismisses the dialog.
 */
package net.bradelor.dic;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ListDialogItemListener implements AdapterView.OnItemClickListener {
  final ListDialog dialog;
  private final ArrayList items;

  ListDialogItemListener(ListDialog dialog, ArrayList items) {
    this.dialog = dialog;
    this.items = items;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
    // The cast requires every item in the list to be a String.
    dialog.selectedItem = (String) items.get(i);
    dialog.closeDialog();
  }
}
