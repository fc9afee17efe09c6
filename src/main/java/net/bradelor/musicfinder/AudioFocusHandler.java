package net.bradelor.musicfinder;

import android.content.Context;
import android.media.AudioManager;

/**
 * Forwards audio focus changes to an AudioFocusListener. With a null listener, changes are
 * ignored.
 */
public class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener
{
    AudioManager audioManager;
    AudioFocusListener listener;

    public AudioFocusHandler(Context context, AudioFocusListener listener) {

        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    public boolean requestFocus() {

        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,   0x00000001);
        // True only when focus is granted at once; any other result counts as refused.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        if (listener == null) {
            return;
        }

        switch (focusChange) {

            // Losses skip onFocusGained but still reach setDucked(false) below.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;

            // A duck request stays ducked until a later change.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                listener.setDucked(true);
                return;

            // Other changes duck first and then fall through to onFocusGained. Every path except
            // the duck request ends with setDucked(false).
            default:
                listener.setDucked(true);
                // falls through

            case AudioManager.AUDIOFOCUS_GAIN:
                listener.onFocusGained();
                break;
        }

        listener.setDucked(false);
    }
}
