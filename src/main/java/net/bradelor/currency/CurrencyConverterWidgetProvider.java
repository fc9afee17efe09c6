/*
 * Draws each home-screen widget as a seven-row table of base amounts and their quote equivalents.
 * Per-widget settings live in the "acc" SharedPreferences under a prefix plus the widget id: base
 * and quote codes, an amount multiplier, the current page and the last rate. A tap broadcasts
 * ACTION_NEXT_PAGE back to this provider, whose onReceive calls advancePage and then updateWidget.
 * System update requests are handed to WidgetUpdateService together with the widget ids.
 */
package net.bradelor.currency;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.text.NumberFormat;

import net.bradelor.R;
import net.bradelor.ViewIds;

/**
 * 
 * Main widget class.
 * 
 */
public class CurrencyConverterWidgetProvider extends AppWidgetProvider {
	public static String ACTION_NEXT_PAGE = "WidgetNextPage";
	public static String EXTRA_WIDGET_ID = "WIDGETID";
	public static String PREFIX_BASE = "WBASE_";
	public static String PREFIX_QUOTE = "WQUOTE_";
	public static String PREFIX_AMOUNT = "WAMOUNT_";
	public static String PREFIX_LAYOUT_PAGE = "WLP_";
	public static String PREFIX_LAST_CONVERTED = "WLC_";

	/**
	 * 
	 * Performs conversion and applies results to the widget views.
	 * 
	 */
	public static void updateWidget(Context ctx, int appWidgetId) {

		// Four tables of seven base amounts, one table per page; each amount is scaled by the
		// stored amount before conversion.
		int[] one = new int[] { 1, 2, 3, 4, 5, 6, 7 };
		int[] five = new int[] { 8, 9, 10, 15, 20, 25, 30 };
		int[] twenty = new int[] { 35, 40, 45, 50, 60, 70, 80 };
		int[] hundred = new int[] { 90, 100, 200, 300, 400, 500, 1000 };

		String prefsName = "acc";

		SharedPreferences prefs = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		int currentPage = prefs.getInt(PREFIX_LAYOUT_PAGE + appWidgetId, 1);

		// Get the layout for the App Widget
		RemoteViews views = new RemoteViews(ctx.getPackageName(),
				R.layout.curren_widget);

		String base = prefs.getString(PREFIX_BASE + appWidgetId, "USD");
		String quote = prefs.getString(PREFIX_QUOTE + appWidgetId, "EUR");
		int amount = prefs.getInt(PREFIX_AMOUNT + appWidgetId, 1);

		CurrencyConverter converter = new CurrencyConverter2(ctx);
		converter.save();

		// The rate is the quote value of one base unit. It is saved on success; on any exception
		// the last saved rate is used, or 1 if none was saved.
		float rate;
		try {
			rate = converter.convertAmount(base, quote,
					ConversionDirection.BASE_TO_QUOTE, 1, 0);
			prefs.edit().putFloat(PREFIX_LAST_CONVERTED + appWidgetId, rate)
					.commit();
		} catch (Exception ignore) {
			rate = prefs.getFloat(PREFIX_LAST_CONVERTED + appWidgetId, 1);
		}

		views.setTextViewText(R.id.baseCurrency, base);
		views.setTextViewText(R.id.quoteCurrency, quote);

		setClickIntent(ctx, views, appWidgetId);

		// Pages 1 to 4 each pick a table; any other stored page leaves the rows unchanged.
		if (currentPage == 1) {
			fillRows(views, one, amount, rate);
		} else if (currentPage == 2) {
			fillRows(views, five, amount, rate);
		} else if (currentPage == 3) {
			fillRows(views, twenty, amount, rate);
		} else if (currentPage == 4) {
			fillRows(views, hundred, amount, rate);
		}

		// Tell the AppWidgetManager to perform an update on the current app
		// widget
		AppWidgetManager
				.getInstance(ctx)
				.updateAppWidget(appWidgetId, views);
	}

	private static void setClickIntent(Context ctx, RemoteViews views,
			int appWidgetId) {
		Intent guiIntent = new Intent(ctx,
				CurrencyConverterWidgetProvider.class);
		guiIntent.putExtra(CurrencyConverterWidgetProvider.EXTRA_WIDGET_ID,
				appWidgetId);
		guiIntent.setAction(CurrencyConverterWidgetProvider.ACTION_NEXT_PAGE);
		guiIntent.setData(Uri.parse("widget://" + appWidgetId));
		PendingIntent actionPendingIntent = PendingIntent.getBroadcast(ctx, 0,
				guiIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widgetConversionContainer,
				actionPendingIntent);
	}

	/**
	 * Row view ids are read by reflection from the ViewIds fields row1_base to row7_quote. Quote
	 * amounts of 100 or more show no decimals, and smaller ones show exactly two. Example: with
	 * multiplier 1 and rate 0.9, page 2 row 4 gives base 15 and quote 13.50; page 4 row 7 gives
	 * 1000 and 900.
	 */
	private static void fillRows(RemoteViews views, int[] amounts,
			int multiplier, float rate) {
		NumberFormat format = NumberFormat.getInstance();
		format.setGroupingUsed(false);
		int i = 1;
		while (i <= 7) {
			try {
				Field fieldBaseId = ViewIds.class.getField("row" + i + "_base");
				int baseId = fieldBaseId.getInt(null);
				Field fieldQuoteId = ViewIds.class.getField("row" + i
						+ "_quote");
				int quoteId = fieldQuoteId.getInt(null);
				int baseAmoun = amounts[i - 1] * multiplier;
				float quoteAmount = baseAmoun * rate;

				views.setTextViewText(baseId, "" + baseAmoun);
				if (quoteAmount >= 100) {
					format.setMaximumFractionDigits(0);
				} else {
					format.setMinimumFractionDigits(2);
					format.setMaximumFractionDigits(2);
				}

				views.setTextViewText(quoteId, format.format(quoteAmount));
				i++;
			} catch (Exception e) {
			}
		}

	}

	private static void advancePage(Context ctx, int appWidgetId) {
		String prefsName = "acc";

		SharedPreferences prefs = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		// With a last rate above 100, only three pages cycle, which skips the largest table. The
		// next page is current % pages + 1: with four pages, 4 becomes 1; with three, 3 becomes 1
		// and a stored 4 becomes 2.
		int pages = 4;
		if (prefs.getFloat(
				CurrencyConverterWidgetProvider.PREFIX_LAST_CONVERTED
						+ appWidgetId, 1.0f) > 100) {
			pages = 3;
		} else {
			pages = 4;
		}

		int nextPage = (prefs.getInt(PREFIX_LAYOUT_PAGE + appWidgetId, 1)
				% pages) + 1;

		editor.putInt(PREFIX_LAYOUT_PAGE + appWidgetId, nextPage);
		editor.commit();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase(ACTION_NEXT_PAGE)) {
			// A missing widget id yields -1 and the broadcast is ignored; other actions go to the
			// default AppWidgetProvider handling.
			int widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, -1);
			if (widgetId > -1) {
				advancePage(context, widgetId);
				updateWidget(context, widgetId);
			}
		} else {
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Intent intent = new Intent(context, WidgetUpdateService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		context.startService(intent);
	}

}
