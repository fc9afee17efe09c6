/*
 * Row views built once by UnitListAdapter and kept as the row's tag, so a recycled row is refilled
 * without building its views again.
 */
package net.bradelor.unitconverter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UnitItemHolder
{

    public UnitItemHolder(UnitListAdapter unitlistadapter)
    {
        adapter = unitlistadapter;
    }

    final UnitListAdapter adapter;
    ImageView icon;
    LinearLayout iconRow;
    LinearLayout row;
    TextView subtitleView;
    TextView titleView;
}
