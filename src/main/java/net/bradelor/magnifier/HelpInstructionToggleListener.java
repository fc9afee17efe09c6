/*
 * Expands or collapses the help screen's instruction section: each tap inverts the activity's
 * instructionOpen flag, then passes it to updateTitle and updateDetail for this section's views.
 */
package net.bradelor.magnifier;

import android.view.View;
import android.widget.TextView;

import net.bradelor.R;

class HelpInstructionToggleListener implements View.OnClickListener{

	private final TextView titleView;
	private final TextView detailView;
	final MagnifierHelpAct activity;
	
	HelpInstructionToggleListener(MagnifierHelpAct activity, TextView titleView, TextView detailView){
		this.activity= activity;
		this.titleView = titleView;
		this.detailView = detailView;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is flipped first, so both updates below get the post-tap state.
		activity.instructionOpen = !activity.instructionOpen;
		activity.updateTitle(activity.instructionOpen, titleView, R.string.magnifier_help_title_instruction);
		activity.updateDetail(activity.instructionOpen, detailView);
	}	
}
