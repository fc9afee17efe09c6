/*
 * Plain container for the views of one list row. UnitListAdapter2.getView creates and fills it and
 * stores it as the row root's tag, so a recycled row can be rebound without being rebuilt.
 */
package net.bradelor.unitconverter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one unit list row.
 */
public class UnitListViewHolder {
    final UnitListAdapter2 owner;

    public UnitListViewHolder(UnitListAdapter2 owner) {
        this.owner = owner;
    }

    ImageView icon;
    LinearLayout root, bottomRow, leftColumn;
    TextView nameText, detailText, valueText;
}
