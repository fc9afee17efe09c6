/*
 * Holds the child views of one CheckAdapter row, so a recycled row can be rebound without
 * rebuilding it; CheckAdapter stores it as the row's tag.
 */
package net.bradelor.dialog;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckViewHolder {
    LinearLayout row;
    ImageView icon;
    CheckBox checkBox;
    TextView title, subtitle;
    LinearLayout textColumn;

    final CheckAdapter adapter;

    public CheckViewHolder(CheckAdapter adapter){
        this.adapter=adapter;
    }
}
