/*
 * Sets the music stream volume from Play's volume seek bar as it moves.
 */
package net.bradelor.timer;

import android.media.AudioManager;
import android.widget.SeekBar;

class PlayVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final Play owner;



    PlayVolumeSeekListener(Play owner)
    {
        this.owner = owner;
    }



    public void onStartTrackingTouch(SeekBar seekBar) {}



    public void onStopTrackingTouch(SeekBar seekBar) {}



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // progress is used unchanged as the volume index, so the bar's range must match the
        // stream's. With flags 0, no volume UI is shown, and changes made in code also apply,
        // since fromUser is ignored.
        owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }
}
