/*
 * Click listener for one help section title: it flips the activity's instructionExpanded flag,
 * then refreshes that title's text and the content view's visibility from it.
 */
package net.bradelor.mirror;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import net.bradelor.R;

 class HelpSectionListener implements OnClickListener {
	
	 MirrorHelpAct activity;
	 private final TextView titleView;
	 private final TextView contView;
	 public HelpSectionListener(MirrorHelpAct activ, TextView t, TextView c){
		 activity = activ;
		 titleView = t;
		 contView = c;
	 }

	 
	public void onClick(View v) {
		activity.instructionExpanded = !activity.instructionExpanded;
		activity.setTitleText(activity.instructionExpanded, titleView, R.string.mirror_help_title_point);
		activity.setSectionVisible(activity.instructionExpanded, contView);
	}
}
