/*
 * Click handler for the instruction section of MirrorHelpAct. Each click flips the activity's
 * pointExpanded flag, then has the activity update the title text and show or hide the detail view
 * to match. The flag lives on the activity, so it is shared with anything else that reads it.
 */
package net.bradelor.mirror;

import android.view.View;
import android.widget.TextView;

import net.bradelor.R;

class ToggleInstructionListener implements View.OnClickListener {
	
	/**
	 * Trigger events coming to handle toggle instruction link
	 */
	private final TextView titleView;
	private final TextView detailView;
	final MirrorHelpAct activity;
	ToggleInstructionListener(MirrorHelpAct act, TextView title, TextView detail){			
		activity = act;
		titleView = title;
		detailView = detail;
	}

	@Override
	public void onClick(View v) {
		// Flip first so both following calls see the new state.
		activity.pointExpanded = !activity.pointExpanded;
		activity.setTitleText(activity.pointExpanded, titleView, R.string.mirror_help_title_instruction);
		activity.setSectionVisible(activity.pointExpanded, detailView);
	}
	

}
