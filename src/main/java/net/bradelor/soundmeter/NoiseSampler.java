/*
 * Reads the recorder's peak amplitude and passes it to SoundAct, then re-posts itself, so sampling
 * repeats every 300 ms until removed.
 */
package net.bradelor.soundmeter;

class NoiseSampler implements Runnable {
    final SoundAct activity;

    NoiseSampler(SoundAct a) {this.activity = a;}
  
    @Override
    public void run() {
        activity.onSampleReceived(activity.recorder.getAmplitude());
        activity.uiHandler.postDelayed(activity.sampleRunnable, 300);		// Delay for refreshing the view in millis
      }
}
