/*
 * Drives the currency converter screen, its currency picker, the rate details screen and the
 * home-screen widget under Robolectric. Conversions are checked against the built-in rates and
 * against rates downloaded from a local RatesServer. The test and the app share state through the
 * "acc" preferences: "ratesServer" sets where downloads go, and "lastUpdate" decides whether a
 * download starts at launch. Tests that use the network call ratesServer before building any
 * activity, and call awaitDownloads before reading the screen. Any server that was started is
 * stopped after each test.
 */
package net.bradelor.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import example.exchange_data.RatesServer;

import net.bradelor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CurrencyActTest {
	/**
	 * Null unless ratesServer(true) ran, which is why stopServer checks it.
	 */
	private RatesServer server;

	private static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE, and this is the same "acc" file the app reads, so values
		// written here are seen by activities built afterwards.
		return RuntimeEnvironment.getApplication().getSharedPreferences("acc", 0);
	}

	/** Points the app at the local rates server, or at a closed port when it is down. */
	private void ratesServer(boolean up) throws Exception {
		// The server must exist before its URL is read below. When up is false nothing listens on
		// port 1, so downloads fail at connect time and the built-in rates remain.
		if (up)
			server = new RatesServer();
		// Uses commit rather than apply, so the value is written before the activity under test
		// starts.
		prefs().edit().putString("ratesServer", up ? server.getUrl() : "http://127.0.0.1:1").commit();
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/** Rates of a recent download: no new download starts. */
	private static CurrencyAct startWithStoredRates() {
		// A timestamp of now makes the stored rates look fresh, so setup() starts no download and
		// the test sees the built-in rates without any server.
		prefs().edit().putLong("lastUpdate", System.currentTimeMillis()).commit();
		return Robolectric.buildActivity(CurrencyAct.class).setup().get();
	}

	/** Waits for the download threads and the screen updates they post. */
	private static void awaitDownloads() throws InterruptedException {
		// The pause gives the activity's download thread time to start; a thread that is not yet
		// running when the loop scans would be missed.
		Thread.sleep(100);
		// Download threads are found by their stack, because the activity does not expose them;
		// each join waits at most ten seconds.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (Arrays.toString(t.getStackTrace()).contains("RatesUpdater.run"))
				t.join(10000);
		// Download results are posted to the main looper, which Robolectric keeps paused, so
		// idling it runs those screen updates.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity act, int id) {
		return text(act.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		// The cast expects the id to name a TextView or a subclass such as EditText.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Focuses the field and types the keys over its selected text. */
	private static void type(CurrencyAct act, int field, int... keys) {
		// Focus decides which field the keypad buttons write into, so it must come before the
		// clicks.
		act.findViewById(field).requestFocus();
		for (int key : keys)
			act.findViewById(key).performClick();
	}

	private static String iso(Activity act, int button) {
		// The selector buttons are compound views, and the ISO code sits in their inner
		// currencyIsoTextView.
		return ((TextView) act.findViewById(button).findViewById(R.id.currencyIsoTextView)).getText().toString();
	}

	/**
	 * Uses the built-in rates with no server. 100 USD at the bid 0.7286 gives 72.86000 EUR. After
	 * the swap, 100 EUR divided by the ask 0.7287 gives 137.23068 USD.
	 */
	@Test
	public void convertsBothWaysSwapsAndAppliesTheMarkup() {
		CurrencyAct act = startWithStoredRates();
		type(act, R.id.baseAmountEditText, R.id.Number1, R.id.Number0, R.id.Number0);
		assertEquals("72.86000", text(act, R.id.quoteAmountEditText));
		act.findViewById(R.id.swapImageButton).performClick();
		assertEquals("EUR", iso(act, R.id.baseCurrencySelectorButton));
		assertEquals("137.23068", text(act, R.id.quoteAmountEditText));
		// the EUR/USD conversion left the cached USD/EUR rate as it was
		act.findViewById(R.id.swapImageButton).performClick();
		// Swapping back gives 72.86000 again, so the same USD/EUR rate is still applied.
		assertEquals("72.86000", text(act, R.id.quoteAmountEditText));
		type(act, R.id.quoteAmountEditText, R.id.Number3, R.id.Number6, R.id.Decimal, R.id.Number4, R.id.Number3);
		// Typing 36.43 into the quote field converts backwards: 36.43 / 0.7286 = 50.00000.
		assertEquals("50.00000", text(act, R.id.baseAmountEditText));
		((Spinner) act.findViewById(R.id.interbankRate)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Spinner position 2 is the 2% fee shown in the rate details test. The idle above lets the
		// selection callback run, and the base now needed is 36.43 / (0.7286 × 0.98) = 51.02041.
		assertEquals("51.02041", text(act, R.id.baseAmountEditText));
	}

	@Test
	public void refreshDownloadsNewRatesFromTheServer() throws Exception {
		// No lastUpdate is stored here, so building the activity starts a download from the local
		// server.
		ratesServer(true);
		CurrencyAct act = Robolectric.buildActivity(CurrencyAct.class).setup().get();
		awaitDownloads();
		// A nonzero lastUpdate shows that the download reached the converter's state.
		assertNotEquals(0L, act.converter.getState().lastUpdate);
		// 1 USD at the server's bid for EUR, 0.9215 less half its spread
		assertEquals("0.92132", text(act, R.id.quoteAmountEditText));
	}

	@Test
	public void withTheServerDownTheBuiltInRatesStay() throws Exception {
		// The server is down, so the quote for 1 USD stays at the built-in 0.72860. The details
		// menu item then shows the unavailable toast and opens no screen.
		ratesServer(false);
		CurrencyAct act = Robolectric.buildActivity(CurrencyAct.class).setup().get();
		awaitDownloads();
		assertEquals("0.72860", text(act, R.id.quoteAmountEditText));
		shadowOf(act).clickMenuItem(R.id.rate_dt);
		assertEquals(act.getString(R.string.cc_rates_unavailable), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}

	/** Taps the base button and opens the picker that it starts. */
	private static SelectCurrencyActivity picker(CurrencyAct act) {
		act.findViewById(R.id.baseCurrencySelectorButton).performClick();
		// Peeking leaves the request in the queue, so the test can later take it with
		// getNextStartedActivityForResult to deliver the result.
		Intent pick = shadowOf(act).peekNextStartedActivityForResult().intent;
		// The picker is built from the exact intent the button sent, so it sees the extras the
		// converter put on it.
		SelectCurrencyActivity select = Robolectric.buildActivity(SelectCurrencyActivity.class, pick).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return select;
	}

	@Test
	public void pickerReturnsTheTappedCurrencyAndALongPressRemovesAFavorite() {
		CurrencyAct act = startWithStoredRates();
		FavoritesStore.saveFavorites(act, "USD,GBP,INR,EUR,AUD,SGD,CAD,CHF,JPY,");
		SelectCurrencyActivity select = picker(act);
		ListView favorites = select.findViewById(R.id.list_fav);
		// sorted by name: Australian Dollar, Canadian Dollar, Euro, Great British Pound, ...
		favorites.performItemClick(null, 3, 3);
		assertTrue(select.isFinishing());
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(select).getResultIntent());
		assertEquals("GBP", iso(act, R.id.baseCurrencySelectorButton));
		// A long press on position 2 (Euro) removes EUR from the stored list, and the adapter
		// shrinks from 9 rows to 8.
		favorites.getOnItemLongClickListener().onItemLongClick(favorites, null, 2, 2);
		assertEquals("USD,GBP,INR,AUD,SGD,CAD,CHF,JPY,", FavoritesStore.getFavorites(act));
		assertEquals(8, favorites.getAdapter().getCount());
	}

	@Test
	public void picksFromAllCurrenciesJoinTheFavoritesUpToTen() {
		CurrencyAct act = startWithStoredRates();
		FavoritesStore.saveFavorites(act, "USD,GBP,INR,EUR,AUD,SGD,CAD,CHF,JPY,");
		ListView all = picker(act).findViewById(R.id.list_all);
		all.performItemClick(null, 0, 0); // Afghan Afghani
		all.performItemClick(null, 1, 1); // Afghanistan Old Afghani
		// Each pick goes to the front, so the second pick, AFA, leads. The list holds at most ten
		// codes, so of the nine starting codes plus two picks, JPY falls off the end.
		assertEquals("AFA,AFN,USD,GBP,INR,EUR,AUD,SGD,CAD,CHF,", FavoritesStore.getFavorites(act));
	}

	@Test
	public void rateDetailsShowBuyAndSellPricesWithTheMarkup() {
		CurrencyAct act = startWithStoredRates();
		type(act, R.id.baseAmountEditText, R.id.Number1, R.id.Number0, R.id.Number0);
		((Spinner) act.findViewById(R.id.interbankRate)).setSelection(2);
		// The idle lets the 2% fee selection take effect before the details screen is opened.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(act).clickMenuItem(R.id.rate_dt);
		RateInfoActivity info = Robolectric.buildActivity(RateInfoActivity.class,
				shadowOf(act).getNextStartedActivity()).setup().get();
		assertEquals("USD/EUR details", text(info, R.id.ri_title));
		// 100 at the bid 0.7286 less 2%, and at the ask 0.7287 plus 2%
		assertEquals("Buys at 71.403 EUR", text(info, R.id.ri_baseBidPrice));
		assertEquals("Sells at 74.357 EUR", text(info, R.id.ri_baseAskPrice));
		// The timestamp line contains the stored lastUpdate, formatted with the default date
		// format.
		assertTrue(text(info, R.id.ri_timestamp).contains(
				java.text.DateFormat.getDateInstance().format(new java.util.Date(prefs().getLong("lastUpdate", 0)))));
		assertTrue(text(info, R.id.ri_timestamp).contains("Fee 2%"));
	}

	@Test
	public void widgetShowsItsTableFollowsTheRatesAndATapTurnsThePage() throws Exception {
		// The server is down, so the widget first draws from the built-in rates.
		ratesServer(false);
		AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		int id = shadowOf(widgets).createWidget(CurrencyConverterWidgetProvider.class, R.layout.curren_widget);
		// Creating the widget starts the update service; its intent is kept so the service can be
		// run by hand later.
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		WidgetConfigurationActivity config = Robolectric.buildActivity(WidgetConfigurationActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
		config.findViewById(R.id.widget_quoteCurrencySelectorButton).performClick();
		// The picker never runs; the test hands back a result carrying CURRENCY_ISO "JPY", as if
		// that currency had been picked.
		shadowOf(config).receiveResult(shadowOf(config).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().putExtra("CURRENCY_ISO", "JPY"));
		config.findViewById(R.id.setWidgetButton).performClick();
		View widget = shadowOf(widgets).getViewFor(id);
		assertEquals("JPY", text(widget, R.id.quoteCurrency));
		assertEquals("1", text(widget, R.id.row1_base));
		// With JPY as quote, row 1 converts 1 into 90.39. Row 7 shows 633, which is 7 × 90.39
		// rounded.
		assertEquals("90.39", text(widget, R.id.row1_quote));
		assertEquals("633", text(widget, R.id.row7_quote));
		// the update service downloads the rates and redraws the widget
		ratesServer(true);
		// handleIntent runs the service synchronously, now with the server up. The service stores
		// the downloaded rates and redraws the widget, so row 1 reads 151.
		Robolectric.buildIntentService(WidgetUpdateService.class, update).create().handleIntent();
		widget = shadowOf(widgets).getViewFor(id);
		assertEquals("151", text(widget, R.id.row1_quote));
		// A tap on the conversion area moves the table to its next page, whose first row starts at
		// 8.
		widget.findViewById(R.id.widgetConversionContainer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		widget = shadowOf(widgets).getViewFor(id);
		assertEquals("8", text(widget, R.id.row1_base));
	}
}
