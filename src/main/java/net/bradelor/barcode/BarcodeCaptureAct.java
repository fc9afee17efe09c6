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

import com.google.zxing.client.android.PreferencesActivity;
import com.google.zxing.client.android.a_2;
import com.google.zxing.client.android.c_2;
import com.google.zxing.client.android.history.HistoryActivity;
import com.google.zxing.client.android.history.e;
import com.google.zxing.client.android.r;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class BarcodeCaptureAct extends c_2 {
	private AdManager adBanner;

	ImageView flashButton;
	boolean flashOn = false;
	boolean scanEnabled = true;

	public void turnFlashOff() {

		c().a(false);
	}

	public void turnFlashOn() {

		c().a(true);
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

		s = new e(this);
		s.c();
		s.b();
		t = new r(this);
		u_2 = new a_2(this);
		PreferenceManager.setDefaultValues(this, R.xml.barcode_setup, false);
		adBanner = new AdManager(this);
		adBanner.loadBanner(R.id.code_ads, com.google.android.gms.ads.e.f);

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
		Log.i(a, "onDestroy()");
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
		return false;
	}

	@Override
	protected void onPause() {
		adBanner.pause();
		super.onPause();
		Log.i(a, "onPause()");
	}

	@Override
	protected void onResume() {
		adBanner.resume();
		super.onResume();

		e();
	}
}
