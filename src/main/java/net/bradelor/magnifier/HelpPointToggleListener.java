/*
 * Expands or collapses the help screen's point section: a tap inverts the activity's pointOpen
 * flag, then passes it to updateTitle and updateDetail together with this section's title and
 * detail views.
 */
package net.bradelor.magnifier;

import android.view.View;
import android.widget.TextView;

import net.bradelor.R;

class HelpPointToggleListener implements View.OnClickListener{
	
	private final TextView titleView;
	private final TextView detailView;
	final MagnifierHelpAct activity;

	HelpPointToggleListener(MagnifierHelpAct activity, TextView title, TextView detail){
		this.activity = activity;
		this.titleView = title;
		this.detailView = detail;
		
	}
	@Override
	public void onClick(View v) {
		activity.pointOpen = !activity.pointOpen;
		activity.updateTitle(activity.pointOpen, titleView, R.string.magnifier_help_title_point);
		activity.updateDetail(activity.pointOpen, detailView);
	}
}
