/*
 * Expands or collapses the help screen's reference section; each tap inverts the referenceOpen
 * flag held on the activity, then refreshes this section's title and detail views through
 * updateTitle and updateDetail.
 */
package net.bradelor.magnifier;

import android.view.View;
import android.widget.TextView;

import net.bradelor.R;

class HelpReferenceToggleListener implements View.OnClickListener{

	private final TextView titleView;
	private final TextView detailView;
	final MagnifierHelpAct activity;

	HelpReferenceToggleListener(MagnifierHelpAct activity, TextView title, TextView detail){
		this.activity = activity;
		this.titleView = title;
		this.detailView = detail;
	}
	@Override
	public void onClick(View v) {
		activity.referenceOpen = !activity.referenceOpen;
		activity.updateTitle(activity.referenceOpen, titleView, R.string.magnifier_help_title_reference);
		activity.updateDetail(activity.referenceOpen, detailView);	
	}
	
}
