/*
 * Refreshes currency widgets off the main thread: each start intent is handled in turn on
 * IntentService's worker thread, which runs the rate download and redraw to completion.
 */
package net.bradelor.currency;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

/**
 * Started by the widget provider with the widget ids: downloads the rates and redraws those
 * widgets on the service's worker thread.
 */
public class WidgetUpdateService extends IntentService {

	public WidgetUpdateService() {
		super("WidgetUpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// getIntArrayExtra gives null when the intent has no id array, and that value goes to
		// RatesUpdater unchanged.
		int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		// run is called directly, so the work stays on this worker thread and the service can stop
		// after it returns.
		new RatesUpdater(this, ids).run();
	}

}
