/*
 * Expands or collapses the point section of the measure help screen. A click inverts
 * MeasureHelpAct.pointExpanded and passes the new value to setToggleTitle and setSectionVisible,
 * so the title and detail text follow the flag.
 */
package net.bradelor.measure;

import android.view.View;
import android.widget.TextView;

import net.bradelor.R;

class PointHelpClickListener implements View.OnClickListener
{
    final MeasureHelpAct activity;
    private final TextView titleView;
    private final TextView detailView;

    PointHelpClickListener(MeasureHelpAct act, TextView titleView, TextView detailView)
    {
        activity = act;
        this.titleView = titleView;
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view)
    {
        activity.pointExpanded = !activity.pointExpanded;
        activity.setToggleTitle(activity.pointExpanded, this.titleView, R.string.measure_help_title_point);
        activity.setSectionVisible(activity.pointExpanded, this.detailView);
    }
}
