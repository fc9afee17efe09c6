/*
 * Shows the settings screen from protractor_preference_layout and keeps the summaries of
 * AngleUnitPref, DecimalPointPref and LineWidthPref equal to their stored values. onResume fills
 * all three summaries and starts listening for changes, and onPause stops listening. So
 * onSharedPreferenceChanged refreshes the summaries only while the screen is in front. onCreate
 * also restyles the action bar title with a white, bold asset font.
 */
package net.bradelor.protractor;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.TextView;

import net.bradelor.R;

public class ProtractorPreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
private ListPreference angleUnitPref;
private ListPreference decimalPointPref;
private ListPreference lineWidthPref;

public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
}

public void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.layout.protractor_preference_layout);
    // Looks up the platform's action bar title view by resource name, since it has no public id
    // constant.
    TextView abTitle = (TextView) findViewById(this.getResources().getIdentifier("action_bar_title","id","android"));
    abTitle.setTextColor(Color.parseColor("#ffffff"));
    Typeface font = Typeface.createFromAsset(getAssets(),"LeP.ttf");
    abTitle.setTypeface(font,Typeface.BOLD);
    // With readAgain false, the defaults from the XML are written only if they have not been
    // applied before, so existing user choices are kept.
    PreferenceManager.setDefaultValues(this, R.layout.protractor_preference_layout, false);
    angleUnitPref = (ListPreference) getPreferenceScreen().findPreference("AngleUnitPref");
    decimalPointPref = (ListPreference) getPreferenceScreen().findPreference("DecimalPointPref");
    lineWidthPref = (ListPreference) getPreferenceScreen().findPreference("LineWidthPref");
}

/**
 * Maps stored codes to localized labels: deg gives the degree string and rad the radian string.
 * Any other stored text is shown as it is, and a missing value shows Angle Unit.
 */
public String getAngleUnitSummary()
{
    SharedPreferences sp = angleUnitPref.getSharedPreferences();
    String sAngleUnit = sp.getString("AngleUnitPref", "Angle Unit");
    if (sAngleUnit.equals("deg"))
        sAngleUnit = getString(R.string.degree_string);
    else if (sAngleUnit.equals("rad"))
        sAngleUnit = getString(R.string.radian_string);
    return sAngleUnit;
}

/**
 * Called when the activity is resumed.
 */
@Override
public void onResume()
{
    super.onResume();
    angleUnitPref.setSummary(getAngleUnitSummary());
    SharedPreferences sp1 = decimalPointPref.getSharedPreferences();
    // The stored value itself is shown as the summary; the fallback text appears only when nothing
    // is stored.
    String sDecimalPoint = sp1.getString("DecimalPointPref", "Set the decimal points for measurement");
    decimalPointPref.setSummary(sDecimalPoint);
    SharedPreferences sp2 = lineWidthPref.getSharedPreferences();
    String sLineWidth = sp2.getString("LineWidthPref", "Select the line width");
    lineWidthPref.setSummary(sLineWidth);

    // Registered after the summaries are set; onPause unregisters it, so the pair must stay
    // balanced.
    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
}

@Override
public void onPause()
{
    super.onPause();
    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
}

public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
{
    // Keys other than these three are ignored.
    if (key.equals("AngleUnitPref"))
    {
        angleUnitPref.setSummary(getAngleUnitSummary());
    }
    else if (key.equals("DecimalPointPref"))
    {
        SharedPreferences sp = decimalPointPref.getSharedPreferences();
        String sDecimalPoint = sp.getString("DecimalPointPref", "Set the decimal points for measurement");
        decimalPointPref.setSummary(sDecimalPoint);
    }
    else if (key.equals("LineWidthPref"))
    {
        SharedPreferences sp = lineWidthPref.getSharedPreferences();
        String sLineWidth = sp.getString("LineWidthPref", "Select the line width");
        lineWidthPref.setSummary(sLineWidth);
    }
}
}
