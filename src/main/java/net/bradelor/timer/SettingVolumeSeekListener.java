/*
 * Sets the music stream volume from Setting's seek bar as it moves.
 */
package net.bradelor.timer;

import android.media.AudioManager;
import android.widget.SeekBar;

class SettingVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final Setting owner;



    SettingVolumeSeekListener(Setting owner)
    {
        this.owner = owner;
    }



    public void onStartTrackingTouch(SeekBar seekBar) {}



    public void onStopTrackingTouch(SeekBar seekBar) {}



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // progress is used as the volume index as is, with no UI flags, and it is applied even
        // when fromUser is false.
        owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }
}
