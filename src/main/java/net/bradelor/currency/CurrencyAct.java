/*
 * Runs the main converter screen: two amount fields, base and quote currency buttons, a swap
 * button, a rate-margin spinner and a numeric keypad. onCreate builds the keypad, then
 * initConverter creates the ConverterModel, then initViews wires the listeners and calls
 * initState, so that order matters. The model's state reaches the views through onStateChanged,
 * and onRatesUpdated hands work to the UI thread. The currency buttons start
 * SelectCurrencyActivity for a result, and onActivityResult passes the chosen code to the model;
 * the menu opens RateInfoActivity. Static helpers load and save the favorites list as a
 * comma-separated string.
 */
package net.bradelor.currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class CurrencyAct extends Activity implements ModelListener {
	EditText baseAmountEdit;
	EditText quoteAmountEdit;

	ConverterModel converter;
	NumericKeypad keypadController;

	private Button swapButton;
	private DecimalFormat numberFormat = new DecimalFormat();
	private static boolean initialized = false;
	Spinner interbankRateSpinner;
	private BaseCurrencySelectorButton baseCurrencyButton;
	private QuoteCurrencySelectorButton quoteCurrencyButton;
	private AdManager adsHelper;
	String phoneLabel = "Android Phone";

	// Reads the percentage that follows the 4-character prefix of a rate label
	float parsePercent(String pctStr) {
		// Example: for a label "abcd2.5%" the substring between index 4 and the '%' is "2.5",
		// giving 0.025. A label without '%', or shorter than five characters, makes substring
		// throw.
		int startIndex = 4;
		int endIndex = pctStr.indexOf("%");
		String substring = pctStr.substring(startIndex, endIndex);
		float result = Float.parseFloat(substring);
		return result / 100;
	}

	/**
	 * Builds a fresh CurrencyConverter2 and refreshes it to get the full currency list, then maps
	 * each comma-separated favorite code to its Currency. StringTokenizer skips empty tokens, so
	 * the trailing comma that saveFavorites writes is harmless: "USD,EUR," gives two entries. A
	 * code missing from the list adds a null entry.
	 */
	public static Vector loadFavorites(Context ctx) {
		CurrencyConverter converter = new CurrencyConverter2(ctx);
		converter.refresh();
		Vector result = new Vector();
		Vector currencies = converter.getCurrencies();
		StringTokenizer tokenizer = new StringTokenizer(
				FavoritesStore.getFavorites(ctx), ",");
		while (tokenizer.hasMoreTokens()) {
			result.add(findCurrency(currencies, tokenizer.nextToken()));
		}
		return result;
	}

	/**
	 * Scans the list in order and returns the first currency whose ISO code equals iso exactly, or
	 * null when none does.
	 */
	private static Currency findCurrency(Vector currencies, String iso) {
		Currency result = null;
		Iterator iter = currencies.iterator();
		while (iter.hasNext()) {
			Currency next = (Currency) iter.next();
			if (next.getIso().equals(iso)) {
				result = next;
				break;
			}
		}
		return result;
	}

	/**
	 * Writes codes as "ISO," per entry. An empty vector stores an empty string, which
	 * loadFavorites reads back as no favorites.
	 */
	public static void saveFavorites(Context ctx, Vector currencies) {
		String favs = "";
		Iterator iter = currencies.iterator();
		while (iter.hasNext()) {
			Currency next = (Currency) iter.next();
			favs += next.getIso() + ",";
		}

		FavoritesStore.saveFavorites(ctx, favs);
	}

	private void initConverter() {
		// The activity is passed as both constructor arguments; it implements ModelListener.
		converter = new ConverterModelImpl(this, this);
		currencies = converter.getCurrencies();
	}

	/**
	 * Static, so every instance of the activity shares the list set by the latest initConverter.
	 */
	private static Vector currencies;

	/**
	 * Needs setContentView and initConverter to have run first: the lookups need the inflated
	 * layout, and the listeners and initState use the converter.
	 */
	private void initViews() {

		baseCurrencyButton = (BaseCurrencySelectorButton) findViewById(R.id.baseCurrencySelectorButton);
		baseAmountEdit = (EditText) findViewById(R.id.baseAmountEditText);

		quoteCurrencyButton = (QuoteCurrencySelectorButton) findViewById(R.id.quoteCurrencySelectorButton);
		quoteAmountEdit = (EditText) findViewById(R.id.quoteAmountEditText);
		swapButton = (Button) findViewById(R.id.swapImageButton);

		interbankRateSpinner = (Spinner) findViewById(R.id.interbankRate);

		baseAmountEdit.addTextChangedListener(new BaseAmountWatcher(this));
		baseAmountEdit.setOnFocusChangeListener(new BaseFocusListener(this));

		quoteAmountEdit.addTextChangedListener(new QuoteAmountWatcher(this));
		quoteAmountEdit.setOnFocusChangeListener(new QuoteFocusListener(this));

		swapButton.setOnClickListener(new ActionClickListener(this));

		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.rates,
						R.layout.curren_custom_spinner);
		interbankRateSpinner.setAdapter(adapter);
		interbankRateSpinner.setSelection(0);
		interbankRateSpinner
				.setOnItemSelectedListener(new CurrencySpinnerListener(this));

		converter.initState();

		adsHelper = new AdManager(this);

		adsHelper.attachToRelative(R.id.currency_act_upper_layout,
				com.google.android.gms.ads.AdSize.BANNER);
	}

	/**
	 * Takes a View so it can act as a click handler; the view is ignored.
	 */
	public void BaseButtonClickHandler(View view) {
		launchBaseSelector();
	}

	public void QuoteButtonClickHandler(View view) {
		launchQuoteSelector();
	}

	/**
	 * Builds a plain-text ACTION_SEND with the subject string and the body followed by the package
	 * name string, shown through a chooser.
	 */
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
	public void onStateChanged() {
		ConverterState state = converter.getState();
		// Each text field is rewritten only when it differs from the state: setText notifies the
		// TextWatchers added in initViews, so skipping unchanged text keeps them from running
		// again for no change.
		String baseAmountEditText = baseAmountEdit.getText().toString();
		if (!baseAmountEditText.equals(state.baseAmount)) {
			baseAmountEdit.setText(state.baseAmount);
		}
		if (!quoteAmountEdit.getText().toString().equals(state.quoteAmount)) {
			quoteAmountEdit.setText(state.quoteAmount);
		}
		baseCurrencyButton.setIso(state.baseIso);
		baseCurrencyButton.setName(state.baseName);
		quoteCurrencyButton.setIso(state.quoteIso);
		quoteCurrencyButton.setName(state.quoteName);
	}

	/**
	 * Request code 0 marks a base selection; onActivityResult treats any other code as a quote
	 * selection.
	 */
	protected void launchBaseSelector() {
		Intent i = new Intent(this, SelectCurrencyActivity.class);
		i.putExtra("isBaseCurrency", true);
		startActivityForResult(i, 0);
	}

	protected void openRateInfo() {
		Intent i = new Intent(this, RateInfoActivity.class);
		ConverterState state = converter.getState();

		// A lastUpdate of 0 means no rates have loaded yet, so there is nothing to show.
		if (state.lastUpdate == 0L) {
			Toast
					.makeText(this,
							getResources().getString(
									R.string.cc_rates_unavailable), Toast.LENGTH_SHORT).show();
		} else {
			ConversionFormatter conversion = null;
			try {
				// Both amounts are parsed with numberFormat, which accepts grouping separators. On
				// a ParseException the error is logged, conversion stays null and the method
				// returns without opening the screen.
				conversion = converter.convert(state.baseIso, state.quoteIso,
						numberFormat.parse(state.baseAmount).floatValue(),
						numberFormat.parse(state.quoteAmount).floatValue(),
						parsePercent(interbankRateSpinner
								.getSelectedItem()
								.toString()));
			} catch (ParseException p) {
				Log.e("CurrencyAct", p.getMessage());
			}
			if (conversion == null) {
				return;
			}
			// The keys must match those RateInfoActivity reads in onCreate; timeStamp travels as a
			// long.
			i.putExtra("title", conversion.getQuoteName());
			i.putExtra("baseAmount", conversion.getAmountText());
			i.putExtra("quoteAmount", conversion.getRateText());
			i.putExtra("baseCurrency", conversion.getBaseCode());
			i.putExtra("quoteCurrency", conversion.getQuoteCode());
			i.putExtra("timeStamp", state.lastUpdate);
			i.putExtra("baseBidPrice", conversion.getQuoteAmountText());
			i.putExtra("baseAskPrice", conversion.getInverseAmountText());
			i.putExtra("quoteBidPrice", conversion.getBaseInverseText());
			i.putExtra("quoteAskPrice", conversion.getInverseRateText());
			i.putExtra("interbankRate", interbankRateSpinner.getSelectedItem()
					.toString());

			startActivity(i);
		}
	}

	protected void launchQuoteSelector() {
		Intent i = new Intent(this, SelectCurrencyActivity.class);
		i.putExtra("isBaseCurrency", false);
		startActivityForResult(i, 1);
	}

	protected void handleActionClick() {
		converter.swapCurrencies();
	}

	/**
	 * runOnUiThread lets this be called from any thread while the view update itself runs on the
	 * UI thread.
	 */
	public void onRatesUpdated() {
		runOnUiThread(new DeferredUpdateRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A null intent, as when the selector returns no data, leaves the model unchanged.
		if (intent != null) {
			Bundle extras = intent.getExtras();

			String isoCode = extras.getString("CURRENCY_ISO");
			if (requestCode == 0) {
				converter.setBaseIso(isoCode);
			} else {
				converter.setQuoteIso(isoCode);
			}

		}
		// Hiding and re-showing a visible keypad makes it lay out again; a hidden keypad stays
		// hidden.
		final View keypad = findViewById(R.id.keypad);
		if (keypad.getVisibility() == View.VISIBLE) {
			keypad.setVisibility(View.GONE);
			keypad.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must come before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));

		// Looks up the platform action bar's title view by its system id name and gives it the
		// bundled font in bold.
		TextView titleView = (TextView) findViewById(getResources()
				.getIdentifier("action_bar_title", "id", "android"));
		Typeface tf = Typeface.createFromAsset(getAssets(), "LeP.ttf");
		titleView.setTypeface(tf, Typeface.BOLD);

		// Fixed at five fraction digits with grouping; openRateInfo parses the model's amount
		// strings with it.
		numberFormat.setMinimumFractionDigits(5);
		numberFormat.setMaximumFractionDigits(5);
		numberFormat.setGroupingUsed(true);

		setContentView(R.layout.curren_main);

		EditText baseEdit = (EditText) findViewById(R.id.baseAmountEditText);
		EditText quoteEdit = (EditText) findViewById(R.id.quoteAmountEditText);
		// The keypad controller drives both amount fields.
		List editors = new ArrayList();
		editors.add(baseEdit);
		editors.add(quoteEdit);
		keypadController = new NumericKeypad(this, findViewById(R.id.keypad),
				editors);

		initConverter();
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.currency_main, menu);

		return true;
	}

	@Override
	protected void onDestroy() {
		adsHelper.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.rate_dt:
			openRateInfo();
			break;
		}
		// Returns false even after opening the rate info.
		return false;
	}

	@Override
	protected void onPause() {
		adsHelper.pause();
		// Rates are loaded when the screen pauses, and currencies are loaded when it resumes,
		// after super.onResume.
		converter.loadRates();
		super.onPause();
	}

	@Override
	protected void onResume() {
		adsHelper.resume();
		super.onResume();
		converter.loadCurrencies();
	}

}
