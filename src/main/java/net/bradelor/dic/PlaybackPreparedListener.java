package net.bradelor.dic;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Once playback is prepared, starts the adapter's shared player and swaps the loading indicators
 * for the playing indicators on both sides.
 */
class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
  final ResultAdapter adapter;

  PlaybackPreparedListener(ResultAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    adapter.player.start();
    adapter.fromLoading.setVisibility(View.INVISIBLE);
    adapter.fromPlaying.setVisibility(View.VISIBLE);
    adapter.toLoading.setVisibility(View.INVISIBLE);
    adapter.toPlaying.setVisibility(View.VISIBLE);
  }
}
