/*
 * Click handler for the reference section of MirrorHelpAct. Each click flips the activity's
 * referenceExpanded flag, then has the activity update the title text and show or hide the detail
 * view to match. The flag lives on the activity, not on the listener.
 */
package net.bradelor.mirror;

import android.view.View;
import android.widget.TextView;

import net.bradelor.R;

class ToggleReferenceListener implements View.OnClickListener {
	/**
	 * Trigger events in clicking the reference link
	 */
	private final TextView titleView;
	private final TextView detailView;
	final MirrorHelpAct activity;
	
	ToggleReferenceListener(MirrorHelpAct act, TextView title, TextView detail){			
		activity = act;
		titleView = title;
		detailView = detail;
	}

	@Override
	public void onClick(View v) {
		// Flip first so both following calls see the new state.
		activity.referenceExpanded = !activity.referenceExpanded;
		activity.setTitleText(activity.referenceExpanded, titleView, R.string.mirror_help_title_reference);
		activity.setSectionVisible(activity.referenceExpanded, detailView);
		
	}
	

}
