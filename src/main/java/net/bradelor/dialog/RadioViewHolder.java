/*
 * Caches the child views of one RadioAdapter row; the adapter stores it as the row's tag, so
 * recycled rows are rebound without rebuilding.
 */
package net.bradelor.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class RadioViewHolder {
    LinearLayout row;
    ImageView icon;
    RadioButton radio;
    TextView label;

    final RadioAdapter adapter;

    public RadioViewHolder(RadioAdapter adapter){
        this.adapter=adapter;
    }
}
