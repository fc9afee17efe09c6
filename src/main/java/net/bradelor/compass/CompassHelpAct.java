/*
 * Shows the compass help screen without an action bar. It fills the point, instruction, reference
 * and version content views from string resources, and Html.fromHtml turns the markup in those
 * strings into styled text.
 */
package net.bradelor.compass;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import net.bradelor.R;

public class CompassHelpAct extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		// The action bar is hidden before the layout is set.
		actionBar.hide();
		setContentView(R.layout.compass_help_act);

		Resources res = getResources();
		TextView tvTitlePoint = (TextView) this.findViewById(R.id.compass_help_tv_title_point);
		TextView tvTitleInstruction = (TextView) this.findViewById(R.id.compass_help_tv_title_instruction);
		TextView tvTitleVer = (TextView) this.findViewById(R.id.compass_help_tv_title_ver);
		TextView tvContPoint = (TextView) this.findViewById(R.id.compass_help_tv_cont_point);
		TextView tvContInstruction = (TextView) this.findViewById(R.id.compass_help_tv_cont_instruction);
		TextView tvContReference = (TextView) this.findViewById(R.id.compass_help_tv_cont_reference);
		TextView tvContVer = (TextView) findViewById(R.id.compass_help_tv_cont_ver);

		tvContPoint.setText(Html.fromHtml(res.getString(R.string.compass_help_cont_point)));
		tvContInstruction.setText(Html.fromHtml(res.getString(R.string.compass_help_cont_instruction)));
		tvContReference.setText(Html.fromHtml(res.getString(R.string.compass_help_cont_reference)));
		tvContVer.setText(Html.fromHtml(res.getString(R.string.compass_help_cont_ver)));
	}

}
