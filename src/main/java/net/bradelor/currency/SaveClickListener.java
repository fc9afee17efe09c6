/*
 * Hands a click on the widget configuration's save button to finishConfiguration, which stores the
 * settings and closes the activity.
 */
package net.bradelor.currency;

import android.view.View;

class SaveClickListener
    implements android.view.View.OnClickListener
{

	final WidgetConfigurationActivity activity;

	public void onClick(View view)
	{
            activity.finishConfiguration();
	}

	SaveClickListener(WidgetConfigurationActivity widgetconfigurationactivity)
	{
		activity = widgetconfigurationactivity;
	}
}
