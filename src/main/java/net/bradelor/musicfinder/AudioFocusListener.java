/*
 * Callbacks through which playback reacts to audio focus changes.
 */
package net.bradelor.musicfinder;

/**
 * Told of audio focus changes by AudioFocusHandler.
 */
public interface AudioFocusListener {
    void setDucked(boolean ducked);

    void onFocusGained();
}
