/*
 * Recorder settings screen loaded from rec_preferences. Each list preference's summary is kept
 * equal to its current choice: the summaries are refreshed in onResume and again in
 * onSharedPreferenceChanged. That change listener is registered only between onResume and onPause.
 * The output-format choice decides which of sample rate, AAC quality and stereo are enabled.
 * Output format and the file-name pattern also get their own preference-change listeners.
 */
package net.bradelor.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.Toast;

import net.bradelor.R;

public class
Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	private ListPreference sampleRatePreference;
	private ListPreference audioSourcePreference;
	private ListPreference playerWakeModePreference;
	private ListPreference recorderWakeModePreference;
	private ListPreference outputFormatPreference;
	private ListPreference aacQualityPreference;
	private CheckBoxPreference stereoPreference;
	private EditTextPreference patternNamePreference;

	private PowerManager powerManager;

	/**
	 * Uses the value's index in the output-format list. Index 0 disables all three dependent
	 * settings, 1 enables AAC quality and stereo, and 2 enables sample rate and stereo. Any other
	 * index, including -1 for an unknown value, leaves them as they are.
	 */
	final void updateEnabledStates(String outputFormatValue) {
		switch (outputFormatPreference.findIndexOfValue(outputFormatValue)) {
		case 0:
			sampleRatePreference.setEnabled(false);
			aacQualityPreference.setEnabled(false);
			stereoPreference.setEnabled(false);
			break;
		case 1:
			sampleRatePreference.setEnabled(false);
			aacQualityPreference.setEnabled(true);
			stereoPreference.setEnabled(true);
			break;
		case 2:
			sampleRatePreference.setEnabled(true);
			aacQualityPreference.setEnabled(false);
			stereoPreference.setEnabled(true);
			break;
		default:
			break;
		}

	}

	public String getAudioSourceName(String audioSource) {

		String name;
		// The stored value must be numeric, or parseInt throws. For example, "1" gives "Mic", "5"
		// gives "Mic camcorder", and any other number gives "Unknown".
		switch (Integer.parseInt(audioSource)) {
		case 1:
			name = "Mic";
			break;
		case 5:
			name = "Mic camcorder";
			break;
		default:
			name = "Unknown";
			break;
		}

		return (name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.rec_preferences);

		sampleRatePreference = (ListPreference) findPreference("list_sample_rate");
		audioSourcePreference = (ListPreference) findPreference("list_audio_source");
		playerWakeModePreference = (ListPreference) findPreference("list_wk_mode_player");
		recorderWakeModePreference = (ListPreference) findPreference("list_wk_mode_recorder");
		outputFormatPreference = (ListPreference) findPreference("list_output_format");
		aacQualityPreference = (ListPreference) findPreference("list_aac_quality");
		stereoPreference = (CheckBoxPreference) findPreference("checkbox_stereo");
		patternNamePreference = (EditTextPreference) findPreference("edit_pattern_name");

		outputFormatPreference
				.setOnPreferenceChangeListener(new PathPreferenceListener(this));
		patternNamePreference
				.setOnPreferenceChangeListener(new NonEmptyPreferenceListener(
						this));

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here pairs with registering in onResume, so summaries only update live
		// while the screen is in front.
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		// Summaries are rebuilt on every resume, because values may have changed while the
		// listener was not registered.
		sampleRatePreference.setSummary(sampleRatePreference.getValue());
		audioSourcePreference.setSummary(getAudioSourceName(audioSourcePreference
				.getValue()));
		// The wake-mode and AAC entries are null-checked, since the loaded resource may lack them;
		// the other preferences are used without a check.
		if (playerWakeModePreference != null) {
			playerWakeModePreference.setSummary(playerWakeModePreference
					.getEntry());
			recorderWakeModePreference.setSummary(recorderWakeModePreference
					.getEntry());
		}
		outputFormatPreference.setSummary(outputFormatPreference.getEntry());
		if (aacQualityPreference != null) {
			aacQualityPreference.setSummary(aacQualityPreference.getEntry());
		}

		patternNamePreference.setSummary(patternNamePreference.getText());

		updateEnabledStates(outputFormatPreference.getValue());
	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		// key may belong to a preference not on this screen; then pref is null for the branches
		// that use it.
		Preference pref = this.findPreference(key);

		if (key.equals("list_sample_rate")) {
			// If nothing is stored, the summary falls back to the preference's own key string.
			pref.setSummary(sharedPreferences.getString(key, pref.getKey()));
		} else if (key.equals("list_audio_source")) {
			pref.setSummary(getAudioSourceName(sharedPreferences
					.getString(key, pref.getKey())));
		} else if (key.equals("list_wk_mode_player")) {
			// The entry, meaning the label shown to the user, is used rather than the stored
			// value.
			pref.setSummary(playerWakeModePreference.getEntry());
			Log.w("TimeUpdate", "1 " + SystemClock.uptimeMillis());
		} else if (key.equals("list_wk_mode_recorder")) {
			recorderWakeModePreference.setSummary(recorderWakeModePreference
					.getEntry());
		} else if (key.equals("list_output_format")) {
			pref.setSummary(outputFormatPreference.getEntry());
			// A toast appears whenever the new format value is anything other than "-1".
			if (!outputFormatPreference.getValue().equals(
					String.valueOf(-1))) {
				Toast.makeText(getApplicationContext(),
						R.string.toast_not_available_pause_mode,
						Toast.LENGTH_SHORT).show();
			}
		} else if (key.equals("list_aac_quality")) {
			pref.setSummary(aacQualityPreference.getEntry());
		} else if (key.equals("edit_pattern_name")) {
			pref.setSummary(patternNamePreference.getText());
		}
	}
}
