/*
 * Processes each camera preview frame for the pulse measurement and keeps all its state in static
 * fields of HeartrateAct. It takes the frame's mean red level from FrameBrightness. When that
 * level lies outside 180..255 on a device with a flash, it resets the reading and asks for a
 * finger. Otherwise it compares the level with a short rolling average and counts beats while the
 * smoothed signal is positive. At least every three seconds it updates the averaged bpm, and on
 * every frame it redraws the waveform chart.
 */
package net.bradelor.pulse;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

class PreviewFrameHandler implements Camera.PreviewCallback {
    final HeartrateAct activity;

    PreviewFrameHandler(HeartrateAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (data == null) throw new NullPointerException();
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (size == null) throw new NullPointerException();

        int width = size.width;
        int height = size.height;
        // frameCount counts frames since the last bpm update; that update resets it and uses it to
        // estimate framesPerSecond.
        HeartrateAct.frameCount++;

        // The returned level is a whole number in 0..255, because the sum is divided as integers:
        // a red sum of 15,360,000 over 76,800 pixels gives 200.
        double img = FrameBrightness.averageBrightness(((byte[]) data.clone()), height, width);

        // no finger on the lens: the frame is not red enough while the device has a flash
        if ((img < 180 || img > 255) && HeartrateAct.context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // Losing the finger zeroes the rate and stops the progress bar from rising. The
            // decrement task is posted at once, so the bar runs back down to zero.
            HeartrateAct.pauseBeep();

            this.activity.heartRate = 0;
            HeartrateAct.incrementHandler.removeCallbacks(HeartrateAct.incrementTask);
            HeartrateAct.decrementHandler.postDelayed(HeartrateAct.decrementTask, 0);

            HeartrateAct.counterText.setText("Place your finger on camera lens");
            return;
        }
        HeartrateAct.fingerMissing = false;
        HeartrateAct.fingerDetected = true;

        if (HeartrateAct.hintDialog != null && HeartrateAct.hintDialog.isShowing()) {
            HeartrateAct.hintDialog.dismiss();
        }

        // otherwise we're good

        for (int i = 0; i < HeartrateAct.brightnessHistory.length - 1; i++) {
            HeartrateAct.brightnessHistory[i] = HeartrateAct.brightnessHistory[i + 1];
        }

        // The loop above shifts the window left by one, dropping the oldest level, so the newest
        // level goes in the last slot.
        HeartrateAct.brightnessHistory[HeartrateAct.brightnessHistory.length - 1] = img;

        double avg = 0;
        int k = 0;
        // Only the newest framesPerSecond/2 levels are averaged, for example 15 at 30 fps; zero
        // entries from slots not yet filled are skipped.
        for (int i = (HeartrateAct.brightnessHistory.length - (HeartrateAct.framesPerSecond / 2)); i < HeartrateAct.brightnessHistory.length; ) {
            try {
                if (HeartrateAct.brightnessHistory[i] > 0) {
                    avg += HeartrateAct.brightnessHistory[i];
                    k++;
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // k is zero only when all those entries are zero, and then the rolling average falls back
        // to 0.
        double rollingAverage = (k > 0) ? (avg / k) : 0;

        // deviation of this frame from the rolling average, scaled and inverted
        double reading = img - rollingAverage;
        // Frames darker than the average give positive readings: img 200 against an average of 205
        // gives -5, scaled to (-1/205)*250*(-5) ≈ 6.1.
        reading = (-1.0 / rollingAverage) * 250 * (reading);

        for (int i = 0; i < HeartrateAct.readingHistory.length - 1; i++) {
            HeartrateAct.readingHistory[i] = HeartrateAct.readingHistory[i + 1];
        }

        HeartrateAct.readingHistory[HeartrateAct.readingHistory.length - 1] = reading;

        double y_clone = 0;
        k = 0;
        // Averages the newest framesPerSecond/5 readings; the start index is truncated, so a
        // fractional count rounds up: at 32 fps, 6.4 becomes seven entries.
        for (int i = (int) (HeartrateAct.readingHistory.length - (HeartrateAct.framesPerSecond / 5.0)); i < HeartrateAct.readingHistory.length; i++) {
            y_clone += HeartrateAct.readingHistory[i];
            k++;
        }

        double rollingAverageClone = ((0.0 + y_clone) / k);

        // The counter only grows while the heart image is hidden, but playBeep is called for every
        // frame with a positive smoothed reading.
        if (rollingAverageClone > 0) {
            if (HeartrateAct.heartImage.getVisibility() != View.VISIBLE) {
                HeartrateAct.beatCount++;
            }
            HeartrateAct.playBeep();


        } else {
            HeartrateAct.pauseBeep();
        }


        // Once at least three seconds have passed, fps is estimated again and bpm = beats /
        // seconds * 60: 4 beats in 3.2 s gives round(75.0) = 75.
        double sec = (System.currentTimeMillis() - HeartrateAct.startTime) / 1000.0;
        if (sec >= 3) {
            HeartrateAct.framesPerSecond = (int) (HeartrateAct.frameCount / sec);
            // calculate bpm for this interval
            int bpm = (int) (Math.round(HeartrateAct.beatCount / sec * 60));
            for (int i = 0; i < HeartrateAct.bpmHistory.length - 1; i++) {
                HeartrateAct.bpmHistory[i] = HeartrateAct.bpmHistory[i + 1];
            }
            HeartrateAct.bpmHistory[HeartrateAct.bpmHistory.length - 1] = bpm;
            int cnt = 0;
            int avgBpm = 0;
            for (int i = 0; i < HeartrateAct.bpmHistory.length; i++) {
                if (HeartrateAct.bpmHistory[i] > 0) {
                    avgBpm += HeartrateAct.bpmHistory[i];
                    cnt++;
                }
            }

            // Only positive history entries are averaged, and avgBpm > 0 implies cnt > 0, so there
            // is no division by zero: {0, 72, 78} gives 150 / 2 = 75.
            avgBpm = avgBpm > 0 ? avgBpm / cnt : 0;
            this.activity.heartRate = avgBpm;
            HeartrateAct.rateText.setText(String.valueOf(avgBpm));

            // Starts a new counting window, so beat and frame counts cover only the interval since
            // this update.
            HeartrateAct.startTime = System.currentTimeMillis();
            HeartrateAct.beatCount = 0;
            HeartrateAct.frameCount = 0;

            // Starts the increment task at once; it then reposts itself every 200 ms until the bar
            // reaches 100.
            HeartrateAct.incrementHandler.postDelayed(HeartrateAct.incrementTask,0);
            HeartrateAct.counterText.setText("Please wait...");
        }

        for (int i = 0; i < HeartrateAct.chartSize - 1; i++) {
            HeartrateAct.chartValues[i] = HeartrateAct.chartValues[i + 1];
        }

        // The reading is scaled by 1000 and rounded for the chart, so 6.097 becomes 6097.
        HeartrateAct.chartValues[HeartrateAct.chartSize - 1] = Math.round(reading * 1000);

        HeartrateAct.series = new XYSeries("");
        for (int i = 0; i < HeartrateAct.chartSize; i++) {
            // The series is rebuilt every frame, with each value clamped to
            // chartMin..chartMax.
            if (HeartrateAct.chartValues[i] > HeartrateAct.chartMax) {
                HeartrateAct.series.add(i, HeartrateAct.chartMax);
            } else if (HeartrateAct.chartValues[i] < HeartrateAct.chartMin) {
                HeartrateAct.series.add(i, HeartrateAct.chartMin);
            } else {
                HeartrateAct.series.add(i, HeartrateAct.chartValues[i]);
            }
        }

        HeartrateAct.dataset = new XYMultipleSeriesDataset();
        HeartrateAct.dataset.addSeries(HeartrateAct.series);

        try {
            // The old chart view is removed and a new line chart is built from the dataset and the
            // shared renderer. A failure is ignored, which can leave the graph area empty.
            HeartrateAct.graphLayout.removeAllViews();
            HeartrateAct.chartView = ChartFactory.getLineChartView(HeartrateAct.context, HeartrateAct.dataset, HeartrateAct.multiRenderer);
            HeartrateAct.graphLayout.addView(HeartrateAct.chartView);
        } catch (Exception ex) {

        }
    }
}
