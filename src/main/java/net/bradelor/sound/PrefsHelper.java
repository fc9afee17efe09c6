/*
 * Wraps a SoundPool on the music stream together with stereo channel volumes and that stream's
 * system volume. Sounds are loaded to get ids and then played at the current left and right
 * volumes; release frees the pool.
 */
package net.bradelor.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class PrefsHelper {

    private Context context;

    /**
     * Music stream volume captured at construction and replaced by setSystemVolume.
     */
    private int savedVolume;

    private AudioManager audioManager;
    private SoundPool soundPool;

    private float playbackRate = 1.0f;
    private float gain = 1.0f;
    /**
     * Values below 1 favour the left channel, and 1 or more favour the right.
     */
    private float balance = 0.5f;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;


    public PrefsHelper(Context context) {
        super();
        this.context = context;

        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // Allows up to 16 simultaneous streams; the last argument is the sample-rate quality.
        soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);

        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
    public int getSavedVolume() {

        return savedVolume;
    }
    public int load(int resourceId) {

        // Returns the id that play needs; SoundPool loads asynchronously, so a sound played at
        // once may be silent.
        return soundPool.load(context, resourceId, 1);
    }
    /**
     * The favoured channel gets the full gain and the other is scaled: gain 0.8 with balance 0.5
     * gives left 0.8 and right 0.4, and balance 1.5 gives right 0.8 and left 0.4.
     */
    public void setGain(float gain) {
        this.gain = gain;
        if (balance < 1.0f) {
            leftVolume = this.gain;
            rightVolume = this.gain * balance;
        } else {
            rightVolume = this.gain;
            leftVolume = this.gain * (2.0f - balance);
        }
    }
    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    public void play(int id) {
        // Priority 1, loop 0 for no repeat, and rate 1.0 for normal speed.
        soundPool.play(id, leftVolume, rightVolume, 1, 0, playbackRate);
    }
    public void release() {
        soundPool.release();
    }
    public void setSystemVolume(int volume) {
        savedVolume = volume;
        // FLAG_PLAY_SOUND plays a sample tone at the new level.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
    }
}
