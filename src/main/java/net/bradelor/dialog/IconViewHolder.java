/*
 * Keeps the views of one IconAdapter row, stored as the row's tag so a recycled row is rebound
 * directly.
 */
package net.bradelor.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconViewHolder {
    LinearLayout row;
    ImageView icon;
    TextView label;

    final IconAdapter adapter;

    public IconViewHolder(IconAdapter adapter) {
        this.adapter = adapter;
    }
}
