/*
 * Help screen with four collapsible sections, each a title view and a content view. onCreate fills
 * the content from HTML string resources and applies the initial collapsed state through
 * setTitleText and setSectionVisible. It then gives every title a click listener holding its two
 * views; the listeners flip the expanded flags here and call the same two methods.
 */
package net.bradelor.mirror;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.bradelor.R;

public class MirrorHelpAct extends Activity {
	
	/**
	 * All four flags start false, so every section opens collapsed.
	 */
	boolean instructionExpanded = false;
	boolean pointExpanded = false;
	boolean referenceExpanded = false;
	boolean versionExpanded = false;

	/**
	 * GONE removes collapsed content from the layout, so the titles below move up instead of
	 * leaving a gap.
	 */
	public void setSectionVisible(boolean isExp, View cont) {
		if (isExp) {
			cont.setVisibility(View.VISIBLE);
		} else {
			cont.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A collapsed title gets a "+ " prefix before the resource string; an expanded one shows the
	 * bare string.
	 */
	public void setTitleText(boolean isExp, TextView title, int contentStrId) {
		if (isExp) {
			title.setText(getResources().getString(contentStrId));
		} else {
			title.setText("+ " + getResources().getString(contentStrId));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mirror_help_act);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Resources res = getResources();
		
		TextView pointTitle = (TextView)findViewById(R.id.mirror_help_tv_title_point);
		TextView instructionTitle = (TextView)findViewById(R.id.mirror_help_tv_title_instruction);
		TextView referenceTitle = (TextView)findViewById(R.id.mirror_help_tv_title_reference);
		TextView versionTitle = (TextView)findViewById(R.id.mirror_help_tv_title_ver);
		TextView pointCont = (TextView)findViewById(R.id.mirror_help_tv_cont_point);
		TextView insCont = (TextView)findViewById(R.id.mirror_help_tv_cont_instruction);
		TextView rfrCont = (TextView)findViewById(R.id.mirror_help_tv_cont_reference);
		TextView verCont = (TextView)findViewById(R.id.mirror_help_tv_cont_ver);
		
		// Html.fromHtml renders markup inside the strings, so they can carry formatting tags.
		pointCont.setText(Html.fromHtml(res.getString(R.string.mirror_help_cont_point)));
		insCont.setText(Html.fromHtml(res.getString(R.string.mirror_help_cont_instruction)));
		rfrCont.setText(Html.fromHtml(res.getString(R.string.mirror_help_cont_reference)));
		verCont.setText(Html.fromHtml(res.getString(R.string.mirror_help_cont_ver)));

		setTitleText(instructionExpanded, pointTitle, R.string.mirror_help_title_point);
		setTitleText(pointExpanded, instructionTitle, R.string.mirror_help_title_instruction);
		setTitleText(referenceExpanded, referenceTitle, R.string.mirror_help_title_reference);
		setTitleText(versionExpanded, versionTitle, R.string.mirror_help_title_ver);
		
		setSectionVisible(instructionExpanded, pointCont);
		setSectionVisible(pointExpanded, insCont);
		setSectionVisible(referenceExpanded, rfrCont);
		setSectionVisible(versionExpanded, verCont);
		
		// HelpSectionListener flips instructionExpanded, the same flag used above for the point
		// title and content.
		pointTitle.setOnClickListener(new HelpSectionListener(this, pointTitle, pointCont));
		instructionTitle.setOnClickListener(new ToggleInstructionListener(this, instructionTitle, insCont));
		referenceTitle.setOnClickListener(new ToggleReferenceListener(this, referenceTitle, rfrCont));
		versionTitle.setOnClickListener(new ToggleVersionListener(this, versionTitle, verCont));
	}
}
