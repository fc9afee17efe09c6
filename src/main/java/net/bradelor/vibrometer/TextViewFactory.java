/*
 * Supplies the TextViews that a ViewSwitcher creates for its children, so every switched view
 * looks the same: a new 17sp, white, bold view in the activity's typeface.
 */
package net.bradelor.vibrometer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class TextViewFactory implements ViewSwitcher.ViewFactory
{
	final VibrometerAct activity;

	TextViewFactory(VibrometerAct activity) {this.activity = activity;}

    public View makeView()
    {
    	TextView t = new TextView(activity);
        t.setTextSize(17);
        t.setTextColor(Color.parseColor("#ffffff"));
        t.setTypeface(activity.typeface, Typeface.BOLD);

        return t;
    }
}
