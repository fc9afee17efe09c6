/*
 * Shows the rate details that CurrencyAct packs into the starting Intent's extras. onCreate reads
 * every extra into fields, then builds the subtitle from the timestamp's date, the title and the
 * rate label, picking the portrait or landscape format resource by the current orientation. Only
 * after that is the layout set, and populateViews fills each text view, several of them through
 * format string resources. Share, the ad banner and the lifecycle forwarding to AdManager stand
 * apart from that flow.
 */
package net.bradelor.currency;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class RateInfoActivity extends Activity {
	private String title;
	private String baseAmount;
	private String quoteAmount;
	private String baseCurrency;
	private String quoteCurrency;
	String subtitle;
	private String baseBidPrice;
	private String baseAskPrice;
	private String quoteBidPrice;
	private String quoteAskPrice;
	/**
	 * Milliseconds since the epoch, passed by CurrencyAct from the model's last update;
	 * openRateInfo opens this screen only when the value is non-zero.
	 */
	private long timeStamp;
	private String interbankRate;
	private AdManager adsHelper;

	private String landscapeSubtitle() {
		// Only the date is shown, in the default locale's date format.
		String date = DateFormat.getDateInstance().format(new Date(timeStamp));
		String subtitle = getResources().getString(
				R.string.ri_subtitle_landscape, title, date, interbankRate);
		return subtitle;
	}

	/**
	 * The string resource at formatResId serves as a format string filled with args.
	 */
	private void setTextWithArgs(int resId, int formatResId, Object... args) {
		TextView view = (TextView) findViewById(resId);
		view.setText(getResources().getString(formatResId, args));
	}

	private void setTextById(int id, String text) {
		TextView view = (TextView) findViewById(id);
		view.setText(text);
	}

	private String portraitSubtitle() {
		String date = DateFormat.getDateInstance().format(new Date(timeStamp));
		String subtitle = getResources().getString(
				R.string.ri_subtitle_portrait, title, date, interbankRate);
		return subtitle;
	}

	private void populateViews() {
		setTextWithArgs(R.id.ri_title, R.string.ri_currency_details, title);
		setTextById(R.id.ri_timestamp, "" + subtitle);
		setTextById(R.id.ri_baseCurrencyDisplay, baseAmount + " "
				+ baseCurrency);
		// The bid and ask prices for each side are labelled with the other side's currency.
		setTextWithArgs(R.id.ri_baseBidPrice, R.string.ri_buys_at, baseBidPrice,
				quoteCurrency);
		setTextWithArgs(R.id.ri_baseAskPrice, R.string.ri_sells_at,
				baseAskPrice, quoteCurrency);
		setTextById(R.id.ri_quoteCurrencyDisplay, quoteAmount + " "
				+ quoteCurrency);
		setTextWithArgs(R.id.ri_quoteBidPrice, R.string.ri_sells_at,
				quoteBidPrice, baseCurrency);
		setTextWithArgs(R.id.ri_quoteAskPrice, R.string.ri_buys_at,
				quoteAskPrice, baseCurrency);
	}

	public void Share(View v) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.body)
				+ getString(R.string.app_pkg_name));

		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The feature must be requested before setContentView; the action bar is then hidden.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().hide();

		Configuration conf = getResources().getConfiguration();

		// Throws if the Intent carries no extras; a missing string extra is read as null.
		title = getIntent().getExtras().getString("title");
		baseAmount = getIntent().getExtras().getString("baseAmount");
		quoteAmount = getIntent().getExtras().getString("quoteAmount");
		baseCurrency = getIntent().getExtras().getString("baseCurrency");
		quoteCurrency = getIntent().getExtras().getString("quoteCurrency");
		timeStamp = getIntent().getExtras().getLong("timeStamp");
		baseBidPrice = getIntent().getExtras().getString("baseBidPrice");
		baseAskPrice = getIntent().getExtras().getString("baseAskPrice");
		quoteBidPrice = getIntent().getExtras().getString("quoteBidPrice");
		quoteAskPrice = getIntent().getExtras().getString("quoteAskPrice");
		interbankRate = getIntent().getExtras().getString("interbankRate");

		// The subtitle is built before setContentView, and populateViews reads it.
		if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
			subtitle = portraitSubtitle();
		} else {
			subtitle = landscapeSubtitle();
		}

		setContentView(R.layout.curren_rate_info);

		populateViews();
		adsHelper = new AdManager(this);
		// The banner attaches to the lower layout; onDestroy, onPause and onResume forward to the
		// same AdManager.
		adsHelper.attachToRelative(R.id.det_act_lower_layout,
				com.google.android.gms.ads.AdSize.BANNER);
	}

	@Override
	public void onDestroy() {
		adsHelper.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		adsHelper.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		adsHelper.resume();
		super.onResume();
	}

}
