/*
 * Stores the spinner's chosen index and label on the activity, then restyles the displayed
 * selection to black text of size 18 with padding.
 */
package net.bradelor.dic;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
  final TransAct activity;

  LanguageSelectedListener(TransAct act) {
    this.activity = act;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    activity.selectedPosition = position;
    // The language name is the selected item's toString; child 0 is cast to TextView on every
    // selection, so restyling repeats each time.
    activity.selectedLanguage = parent.getItemAtPosition(position).toString();
    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
    ((TextView) parent.getChildAt(0)).setTextSize(18);
    ((TextView) parent.getChildAt(0)).setPadding(5, 0, 0, 10);
  }

  /**
   * With nothing selected, the previously stored position and language stay as they were.
   */
  @Override
  public void onNothingSelected(AdapterView<?> adapterView) { }
}
