/*
 * Follows the brightness screen's seek bar. Every move stores the raw progress and shows a
 * percentage. Releasing the bar raises positions of 10 or below to 10, computes a 0 to 1 ratio,
 * and returns the percentage to the caller as the activity result.
 */
package net.bradelor.battery;

import android.app.Activity;
import android.util.Log;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BT_Brightness_Progress activity;

    BrightnessSeekBarListener(BT_Brightness_Progress bt_brightness_progress) {
        activity = bt_brightness_progress;
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        activity.progressValue = i;
        // only the displayed value is raised for low positions, the stored progress is not
        int shownValue = i;
        if (shownValue <= 10) {
            shownValue = 10 + shownValue;
        }
        // Integer percent of a 0 to 255 range. For example, progress 5 is shown as 15, which gives
        // 15*100/255 = 5 %.
        activity.brightness = (shownValue * 100) / 255;
        activity.brightnessText.setText((new StringBuilder(String.valueOf(activity.brightness))).append(" %").toString());
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
        // Uses the unadjusted progressValue, so touching a low position can show a smaller percent
        // than onProgressChanged would.
        activity.brightness = (activity.progressValue * 100) / 255;
        activity.brightnessText.setText((new StringBuilder(String.valueOf(activity.brightness))).append(" %").toString());
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        // Positions of 10 or below are snapped to 10, both in progressValue and on the bar itself.
        if (activity.progressValue <= 10) {
            activity.progressValue = 10;
            seekbar.setProgress(activity.progressValue);
        }
        // Example: progress 10 gives a ratio of about 0.04, and progress 255 gives 1.0.
        activity.brightnessRatio = activity.progressValue / 255F;
        Log.e("brighnessvalue", (new StringBuilder(String.valueOf(activity.brightnessRatio))).toString());
        activity.brightness = (activity.progressValue * 100) / 255;
        activity.brightnessText.setText((new StringBuilder(String.valueOf(activity.brightness))).append(" %").toString());
        // The percentage goes to the caller as the intent's flags value. For example, progress 128
        // gives 128*100/255 = 50.
        activity.launchIntent.setFlags(activity.brightness);
        // The caller receives launchIntent as a successful result.
        activity.setResult(Activity.RESULT_OK, activity.launchIntent);
    }
}
