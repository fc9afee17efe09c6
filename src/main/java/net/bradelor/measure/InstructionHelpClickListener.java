/*
 * Click handler for the instruction section of the measure help screen. Each click flips the
 * activity's instructionExpanded flag, which lives on the activity and so persists between clicks.
 * It then has the activity update the title and show or hide the content layout.
 */
package net.bradelor.measure;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelor.R;

class InstructionHelpClickListener implements View.OnClickListener
{
    final MeasureHelpAct activity;
    private final TextView titleView;
    private final LinearLayout contentLayout;

    InstructionHelpClickListener(MeasureHelpAct act, TextView titleView, LinearLayout contentLayout)
    {
        activity = act;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
    }

    @Override
    public void onClick(View view)
    {
        activity.instructionExpanded = !activity.instructionExpanded;
        activity.setToggleTitle(activity.instructionExpanded, this.titleView, R.string.measure_help_title_instruction);
        activity.setSectionVisible(activity.instructionExpanded, this.contentLayout);
    }
}
