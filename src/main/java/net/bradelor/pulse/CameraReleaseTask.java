/*
 * Runs when the progress bar is full: it frees the shared camera, then reports the measured heart
 * rate or shows an error.
 */
package net.bradelor.pulse;

class CameraReleaseTask implements Runnable {
    final ProgressIncrementTask task;

    CameraReleaseTask(ProgressIncrementTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (HeartrateAct.camera != null) {

            HeartrateAct.camera.setPreviewCallback(null);
            HeartrateAct.camera.stopPreview();
            HeartrateAct.camera.release();
            HeartrateAct.camera = null;
        }
        // Rates below 46 or above 120 count as failures, so 45 and 121 show the error dialog while
        // 46 to 120 are shown.
        if (task.activity.heartRate < 46 || task.activity.heartRate > 120) {
            task.activity.showErrorDialog();
        } else {
            task.activity.showResult(task.activity.heartRate);
        }
    }
}
