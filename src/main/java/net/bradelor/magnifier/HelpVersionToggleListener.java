/*
 * Expands or collapses the help screen's version section: a tap inverts the activity's versionOpen
 * flag, then updateTitle (given the version title string) and updateDetail redraw this section's
 * views from the new value.
 */
package net.bradelor.magnifier;

import android.view.View;
import android.widget.TextView;

import net.bradelor.R;

class HelpVersionToggleListener implements View.OnClickListener{

	private final TextView titleView;
	private final TextView detailView;
	final MagnifierHelpAct activity;
	
	HelpVersionToggleListener(MagnifierHelpAct activity, TextView title, TextView detail){
		this.activity = activity;
		this.titleView = title;
		this.detailView = detail;
	}
	@Override
	public void onClick(View v) {
		activity.versionOpen = !activity.versionOpen;
		activity.updateTitle(activity.versionOpen, titleView, R.string.magnifier_help_title_ver);
		activity.updateDetail(activity.versionOpen, detailView);	
	}
	
}
