/*
 * Click handler for the version section of MirrorHelpAct. Each click flips the activity's
 * versionExpanded flag, then has the activity update the title text and show or hide the detail
 * view to match. The flag lives on the activity, not on the listener.
 */
package net.bradelor.mirror;

import android.view.View;
import android.widget.TextView;

import net.bradelor.R;

class ToggleVersionListener implements View.OnClickListener {
	/**
	 * Trigger events when clicking the version link
	 */
	
	private final TextView titleView;
	private final TextView detailView;
	final MirrorHelpAct activity;
	
	ToggleVersionListener(MirrorHelpAct act, TextView title, TextView detail){			
		activity = act;
		titleView = title;
		detailView = detail;
	}
	@Override
	public void onClick(View v) {
		// Flip first so both following calls see the new state.
		activity.versionExpanded = !activity.versionExpanded;
		activity.setTitleText(activity.versionExpanded, titleView, R.string.mirror_help_title_ver);
		activity.setSectionVisible(activity.versionExpanded, detailView);
		
	}
	

}
