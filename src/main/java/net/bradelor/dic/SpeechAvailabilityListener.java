/*
 * Stores the final speech readiness on the activity and, if the adapter already exists, refreshes
 * the rows so their speaker and mute icons are recomputed.
 */
package net.bradelor.dic;

class SpeechAvailabilityListener implements SpeechReadyCallback {
  final TransAct activity;

  SpeechAvailabilityListener(TransAct act) {
    this.activity = act;
  }

  @Override
  public void onSpeechAvailable(boolean available) {
    activity.speechAvailable = available;
    if (activity.resultAdapter != null) activity.resultAdapter.notifyDataSetChanged();
  }
}
