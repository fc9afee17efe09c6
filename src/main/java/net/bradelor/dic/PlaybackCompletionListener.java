/*
 * When playback ends, clears the adapter's playing flag and resets the player so it can take a new
 * data source.
 */
package net.bradelor.dic;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
  final ResultAdapter adapter;

  PlaybackCompletionListener(ResultAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onCompletion(MediaPlayer m) {
    adapter.playing = false;
    m.reset();
  }
}
