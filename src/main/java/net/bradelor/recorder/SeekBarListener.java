/*
 * Lets the user seek by dragging the bar. During a drag the seeking flag stops the progress
 * updater from moving the thumb and user-made positions are remembered. On release the player
 * jumps there if a track is playing or paused.
 */
package net.bradelor.recorder;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RecordListFragment fragment;

    SeekBarListener(RecordListFragment activity) {
        fragment = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.seekProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.seeking = false;
        if (fragment.playerService.isPlaying() || fragment.playerService.isPaused()) {
            fragment.playerService.seekTo(fragment.seekProgress);
            seekBar.setProgress(fragment.seekProgress);
        }
    }
}
