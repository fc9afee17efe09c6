/*
 * Shows a 0–255 seek bar for brightness, starting from the saved settings' delay percent, or from
 * the separately saved "brightness" int once BattState.brightnessChanged is set. Changes to the
 * seek bar go to BrightnessSeekBarListener, which is constructed with this activity. Pressing back
 * sets that flag and saves the brightness field, so the next launch reads the preference.
 */
package net.bradelor.battery;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import net.bradelor.R;

public class BT_Brightness_Progress extends Activity {
	private SeekBar brightnessSeekBar;
	TextView brightnessText;
	/**
	 * 63 equals 25 * 255 / 100 in integer math, matching the 25 % default.
	 */
	int progressValue = 63;
	float brightnessRatio;
	Intent launchIntent;
	private int currentBrightness = 25;

	int brightness;
	private SharedPreferences.Editor preferencesEditor;
	private SharedPreferences preferences;
	private String adModeData;
	private BatteryState settings;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BattState.brightnessChanged = true;
		// commit writes synchronously, so the value is stored before the next screen reads it.
		preferencesEditor.putInt("brightness",
				brightness);
		preferencesEditor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		this.getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));

		setContentView(R.layout.battery_brightness_progress);
		launchIntent = getIntent();

		brightnessSeekBar = (SeekBar) findViewById(R.id.brighnesscontroll);
		brightnessText = (TextView) findViewById(R.id.txtbrighnesscontroll);
		brightnessText.setText(currentBrightness + " %");

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();
		adModeData = preferences.getString(
				"adMode_data", "");
		final com.google.gson.Gson gson = new com.google.gson.Gson();

		// With nothing saved the text stays "25 %" and the progress stays 63.
		if (!adModeData.equalsIgnoreCase("")) {
			settings = (BatteryState) gson.fromJson(adModeData, BatteryState.class);
			if (BattState.brightnessChanged) {
				currentBrightness = preferences.getInt(
						"brightness", 0);
				brightnessText.setText(currentBrightness + " %");
				// percent to the 0-255 seek bar range
				progressValue = currentBrightness * 255 / 100;
			} else {
				currentBrightness = settings.getDelay();
				brightnessText.setText(currentBrightness + " %");
				// For example 40 gives 10200 / 100 = 102.
				progressValue = currentBrightness * 255 / 100;
			}
		}

		// Starts equal to the shown percent, so going back without moving the bar stores the same
		// value.
		brightness = currentBrightness;
		brightnessSeekBar.setProgress(progressValue);
		brightnessSeekBar
				.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));

	}
}
