/*
 * Caches the child views of one ListChoiceAdapter row so a recycled row can be rebound directly;
 * the adapter keeps it as the row's tag.
 */
package net.bradelor.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class ListViewHolder {
    LinearLayout row;
    ImageView icon;
    RadioButton radio;
    TextView title, subtitle;
    LinearLayout textColumn;

    final ListChoiceAdapter adapter;

    public ListViewHolder(ListChoiceAdapter adapter){
        this.adapter=adapter;
    }
}
