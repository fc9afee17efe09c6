/*
 * Lists the stored heart rate readings from PulseDatabase through HistoryAdapter, or shows
 * noHistoryTv and hides the list when nothing is stored. The options menu offers clearing the
 * history, which first asks for confirmation before handing over to ClearHistoryListener. The
 * AdManager banner is created in onCreate and follows the activity's pause, resume and destroy
 * calls.
 */
package net.bradelor.pulse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class PulseHistoryActivity extends Activity {
	HistoryAdapter adapter;
	ListView msg;

	Dialog dlg;

	/**
	 * Built with this activity at construction; each loadRecords call in onCreate runs a separate
	 * query.
	 */
	PulseDatabase database = new PulseDatabase(this);
	Activity ctx = this;
	Handler handler = new Handler();
	Typeface typeface;

	private AdManager adManager;

	/**
	 * Shows a dialog that cannot be cancelled: OK goes to ClearHistoryListener and Cancel to
	 * DismissListener.
	 */
	private void confirmClear() {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
		builder.setTitle("Clear results").setIcon(R.drawable.bp_result);
		builder.setMessage("Please confirm to clear the results?");
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new ClearHistoryListener(this));
		builder.setNegativeButton("Cancel", new DismissListener(this));
		Dialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shares the body string followed by the package name string as plain text through the system
	 * chooser.
	 */
	public void Share(View paramView) {
		Intent localIntent = new Intent("android.intent.action.SEND");
		localIntent.setType("text/plain");
		localIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.subject));
		localIntent.putExtra("android.intent.extra.TEXT", getString(R.string.body) + getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(localIntent, "Share via"));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView; the transparent action bar then
		// overlays the list.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		setContentView(R.layout.cardio_history_layout);

		adManager = new AdManager(this);
		adManager.attachToRelative(R.id.cardio_his_act_ad, com.google.android.gms.ads.AdSize.BANNER);


		msg = ((ListView) this.findViewById(R.id.list));
		dlg = new Dialog(this, R.style.hidetitle);
		adapter = new HistoryAdapter(this, this.database.loadRecords());
		typeface = Typeface.createFromAsset(this.getAssets(), "Roboto-Light.ttf");
		// The adapter is attached only when at least one record exists. Otherwise the list is
		// hidden and the empty-history text is shown in the light typeface.
		if (this.database.loadRecords().size() >= 1) {
			adapter = new HistoryAdapter(this, this.database.loadRecords());
			msg.setAdapter(adapter);
		} else {
			((TextView) this.findViewById(R.id.noHistoryTv)).setVisibility(View.VISIBLE);
			((TextView) this.findViewById(R.id.noHistoryTv)). setTypeface(this.typeface);
			msg.setVisibility(View.GONE);
		}
		// The long-click listener is registered even when the list is hidden.
		msg.setOnItemLongClickListener(new HistoryLongClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuinflate = getMenuInflater();
		menuinflate.inflate(R.menu.cardio_history, menu);
		return true;
	}


	@Override
	protected void onDestroy() {
		adManager.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		switch (paramMenuItem.getItemId()) {
		case R.id.cardio_clr:
			confirmClear();
			break;

		default:
			break;
		}

		// Returns false for every item and does not call the superclass.
		return false;
	}

	@Override
	public void onPause() {
		adManager.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		adManager.resume();
		super.onResume();
	}
}
