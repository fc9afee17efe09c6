/*
 * Builds a full-screen help page of four collapsible sections: point, instruction, reference and
 * version. onCreate loads each body from a string resource through Html.fromHtml and sets every
 * title and body from its expanded flag. It then hands each title a click listener holding this
 * activity, the title and the body view. All flags start false, so the page opens with every body
 * hidden and every title prefixed with "+ ".
 */
package net.bradelor.measure;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelor.R;

public class MeasureHelpAct extends Activity {	
	/**
	 * One expanded flag per section; false means its body is GONE and its title carries the "+ "
	 * prefix.
	 */
	boolean pointExpanded = false;
	boolean instructionExpanded = false;
	boolean referenceExpanded = false;
	boolean verExpanded = false;
	
	/**
	 * GONE, not INVISIBLE, so a collapsed body takes no space and the sections below move up.
	 */
	public void setSectionVisible(boolean flag, View v) 
	{
		if (flag) v.setVisibility(View.VISIBLE);
		else v.setVisibility(View.GONE);
	}
	
	/**
	 * Collapsed titles get a "+ " prefix: a title T reads "+ T" until expanded, then plain T.
	 */
	public void setToggleTitle(boolean flag, TextView title, int resid) {
		if (flag) title.setText(getResources().getString(resid));
		else title.setText("+ " + getResources().getString(resid));
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.measure_help_act);
        // Fullscreen is added to the window after the layout is set, hiding the status bar on this
        // screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Resources res = getResources();
        LinearLayout llInstruction = (LinearLayout) findViewById(R.id.measure_help_ll_cont_instruction);
        TextView tvTitlePoint = (TextView) findViewById(R.id.measure_help_tv_title_point);
        TextView tvTitleInstruction = (TextView) findViewById(R.id.measure_help_tv_title_instruction);
        TextView tvTitleReference = (TextView) findViewById(R.id.measure_help_tv_title_reference);
        TextView tvTitleVer = (TextView) findViewById(R.id.measure_help_tv_title_ver);
        TextView tvContPoint = (TextView) findViewById(R.id.measure_help_tv_cont_point);
        TextView tvContRuler = (TextView) findViewById(R.id.measure_help_tv_cont_ruler);
        TextView tvContMeasuringTape = (TextView) findViewById(R.id.measure_help_tv_cont_measuring_tape);
        TextView tvContLengthRate = (TextView) findViewById(R.id.measure_help_tv_cont_length_rate);
        TextView tvContSweep = (TextView) findViewById(R.id.measure_help_tv_cont_sweep);
        TextView tvContDistance = (TextView) findViewById(R.id.measure_help_tv_cont_distance);
        TextView tvContReference = (TextView) findViewById(R.id.measure_help_tv_cont_reference);
        TextView tvContVer = (TextView) findViewById(R.id.measure_help_tv_cont_ver);
        // Html.fromHtml renders any markup in these strings as styled text, so the resources may
        // hold HTML tags.
        tvContPoint.setText(Html.fromHtml(res.getString(R.string.measure_help_cont_point)));
        tvContRuler.setText(Html.fromHtml(res.getString(R.string.measure_help_cont_ruler)));
        tvContMeasuringTape.setText(Html.fromHtml(res.getString(R.string.measure_help_cont_measuring_tape)));
        tvContLengthRate.setText(Html.fromHtml(res.getString(R.string.measure_help_cont_length_rate)));
        tvContSweep.setText(Html.fromHtml(res.getString(R.string.measure_help_cont_sweep)));
        tvContDistance.setText(Html.fromHtml(res.getString(R.string.measure_help_cont_distance)));
        tvContReference.setText(Html.fromHtml(res.getString(R.string.measure_help_cont_reference)));
        tvContVer.setText(Html.fromHtml(res.getString(R.string.measure_help_cont_ver)));
        
        // Titles and bodies are set from the flags before listeners are attached, so the first
        // frame matches the collapsed state.
        setToggleTitle(pointExpanded, tvTitlePoint, R.string.measure_help_title_point);
        setToggleTitle(instructionExpanded, tvTitleInstruction, R.string.measure_help_title_instruction);
        setToggleTitle(referenceExpanded, tvTitleReference, R.string.measure_help_title_reference);
        setToggleTitle(verExpanded, tvTitleVer, R.string.measure_help_title_ver);        
        
        setSectionVisible(pointExpanded, tvContPoint);
        // The instruction section hides a whole LinearLayout rather than one TextView.
        setSectionVisible(instructionExpanded, llInstruction);
        setSectionVisible(referenceExpanded, tvContReference);
        setSectionVisible(verExpanded, tvContVer);
        
        // Each listener gets the activity plus the title and body of its own section.
        tvTitlePoint.setOnClickListener(new PointHelpClickListener(this, tvTitlePoint, tvContPoint));
        tvTitleInstruction.setOnClickListener(new InstructionHelpClickListener(this, tvTitleInstruction, llInstruction));
        tvTitleReference.setOnClickListener(new ReferenceHelpClickListener(this, tvTitleReference, tvContReference));
        tvTitleVer.setOnClickListener(new VerticalHelpClickListener(this, tvTitleVer, tvContVer));
    }
}
