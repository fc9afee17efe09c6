/*
 * Help screen of four collapsible sections, each a title TextView above an HTML body TextView.
 * Open or closed state lives in the four boolean fields; updateTitle and updateDetail render one
 * flag onto its views, and the toggle listeners set on the titles receive the activity and both
 * views of their section.
 */
package net.bradelor.magnifier;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.bradelor.R;

public class MagnifierHelpAct extends Activity {
	/**
	 * All sections start collapsed; the flags are not saved, so a recreated screen starts
	 * collapsed again.
	 */
	boolean pointOpen = false;
	boolean instructionOpen = false;
	boolean referenceOpen = false;
	boolean versionOpen = false;

	/**
	 * Closed sections use GONE rather than INVISIBLE, so they take no layout space.
	 */
	public void updateDetail(boolean b,View v) {
		if (b) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);			
		}
	}

	/**
	 * A closed title gets a "+ " prefix as an expand hint, an open one the bare string; a title
	 * resource "Version" shows as "+ Version" while closed.
	 */
	public void updateTitle(boolean b,TextView tv, int resId) {
		if (b) {
			tv.setText(getResources().getString(resId));
		} else {
			tv.setText("+ " + getResources().getString(resId));							
		}		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magnifier_help_act);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Resources res = getResources();
		TextView tvTitlePoint       = 
				(TextView)findViewById(R.id.magnifier_help_tv_title_point);
		TextView tvTitleInstruction = 
				(TextView)findViewById(R.id.magnifier_help_tv_title_instruction);
		TextView tvTitleReference   = 
				(TextView)findViewById(R.id.magnifier_help_tv_title_reference);
		TextView tvTitleVersion     = 
				(TextView)findViewById(R.id.magnifier_help_tv_title_ver);
		TextView tvContPoint        = 
				(TextView)findViewById(R.id.magnifier_help_tv_cont_point);
		TextView tvContInstruction  = 
				(TextView)findViewById(R.id.magnifier_help_tv_cont_instruction);
		TextView tvContReference    = 
				(TextView)findViewById(R.id.magnifier_help_tv_cont_reference);
		TextView tvContVersion      = 
				(TextView)findViewById(R.id.magnifier_help_tv_cont_ver);

		// Bodies go through Html.fromHtml so the string resources can carry markup.
		tvContPoint.setText(Html.fromHtml(res.getString(R.string.magnifier_help_cont_point)));
		tvContInstruction.setText(Html.fromHtml(res.getString(R.string.magnifier_help_cont_instruction)));
		tvContReference.setText(Html.fromHtml(res.getString(R.string.magnifier_help_cont_reference)));
		tvContVersion.setText(Html.fromHtml(res.getString(R.string.magnifier_help_cont_ver)));

		// The flags are all still false here, so every section first appears collapsed with a "+"
		// title.
		updateTitle(pointOpen, tvTitlePoint, R.string.magnifier_help_title_point);
		updateTitle(instructionOpen, tvTitleInstruction, R.string.magnifier_help_title_instruction);
		updateTitle(referenceOpen, tvTitleReference, R.string.magnifier_help_title_reference);
		updateTitle(versionOpen, tvTitleVersion, R.string.magnifier_help_title_ver);
		updateDetail(pointOpen, tvContPoint);
		updateDetail(instructionOpen, tvContInstruction);
		updateDetail(referenceOpen, tvContReference);
		updateDetail(versionOpen, tvContVersion);

		tvTitlePoint.setOnClickListener(new HelpPointToggleListener(
				this, tvTitlePoint, tvContPoint));
		tvTitleInstruction.setOnClickListener(new HelpInstructionToggleListener(
				this, tvTitleInstruction, tvContInstruction));
		tvTitleReference.setOnClickListener(new HelpReferenceToggleListener(
				this, tvTitleReference, tvContReference));
		tvTitleVersion.setOnClickListener(new HelpVersionToggleListener(
				this, tvTitleVersion, tvContVersion));
	}
}
