/*
 * Title-less dialog listing the given items; tapping one stores it in selectedItem and closes the
 * dialog, so a dismiss listener can read the choice afterwards.
 */
package net.bradelor.dic;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import net.bradelor.R;

public class ListDialog extends Dialog {
  private ListView lv;
  /**
   * Null until an item is tapped; other code may reset it.
   */
  public String selectedItem;

  public ListDialog(Context context, ArrayList aList) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.note_dialog);
    lv = (ListView) findViewById(R.id.list);
    lv.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, aList));
    lv.setOnItemClickListener(new ListDialogItemListener(this, aList));
  }

  public void closeDialog() { dismiss(); }
}
