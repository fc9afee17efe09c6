/*
 * Runs the barcode scanner screen on top of the ZXing capture activity. onCreate gives it a
 * translucent action bar and its own layout, recreates the inherited history, inactivity and beep
 * helpers, loads the default scanner preferences and attaches a banner ad. The flash button passes
 * its clicks to FlashToggleListener, which flips flashOn and calls turnFlashOn or turnFlashOff.
 * The ad banner is paused, resumed and destroyed along with the activity, each time before the
 * matching superclass call.
 */
package net.bradelor.barcode;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.PreferencesActivity;
import com.google.zxing.client.android.history.HistoryActivity;
import com.google.zxing.client.android.history.HistoryManager;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class BarcodeCaptureAct extends CaptureActivity {
	private AdManager adBanner;

	ImageView flashButton;
	/**
	 * Tracks the torch state for FlashToggleListener. It starts off, and in this code only that
	 * listener changes it; the camera never updates it.
	 */
	boolean flashOn = false;
	boolean scanEnabled = true;

	public void turnFlashOff() {

		getCameraManager().setTorch(false);
	}

	public void turnFlashOn() {

		getCameraManager().setTorch(true);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#90000000")));
		setContentView(R.layout.code_activity_qr);

		// historyManager, inactivityTimer and beepManager are fields inherited from
		// CaptureActivity, and they are assigned here after super.onCreate.
		historyManager = new HistoryManager(this);
		historyManager.trimHistory();
		historyManager.loadHistory();
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		// Passing false applies the XML defaults only to preferences that have never been set, so
		// user choices survive each launch.
		PreferenceManager.setDefaultValues(this, R.xml.barcode_setup, false);
		adBanner = new AdManager(this);
		adBanner.attachToLinear(R.id.code_ads, com.google.android.gms.ads.AdSize.SMART_BANNER);

		// This must come after setContentView, because the flash view belongs to that layout.
		flashButton = (ImageView) findViewById(R.id.flash);
		flashButton.setOnClickListener(new FlashToggleListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.barcode_capture, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		adBanner.destroy();
		super.onDestroy();
		Log.i(TAG, "onDestroy()");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		switch (item.getItemId()) {

		case R.id.code_menu_settings: {
			intent.setClassName(this, PreferencesActivity.class.getName());
			startActivity(intent);
			break;
		}
		case R.id.code_menu_history: {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.setClassName(this, HistoryActivity.class.getName());
			startActivityForResult(intent, 47820);
			break;
		}
		default:
			break;
		}
		// Returns false for every item, including the two handled above.
		return false;
	}

	@Override
	protected void onPause() {
		adBanner.pause();
		super.onPause();
		Log.i(TAG, "onPause()");
	}

	@Override
	protected void onResume() {
		adBanner.resume();
		super.onResume();

		resetStatusView();
	}
}
