package net.bradelor.musicfinder;

import android.content.Context;

/**
 * Plays the playlist's tracks.
 */
public class PlaybackController {

    private static PlaybackController instance;

    Context context;
    Track currentTrack;

    public static void init(Context context) {
        if (instance == null) {
            instance = new PlaybackController();
        }
        instance.context = context.getApplicationContext();
    }

    public static PlaybackController getInstance() {
        return instance;
    }

    /** The player is offered once a track has been started. */
    public boolean isPlayerVisible() {
        return currentTrack != null;
    }

    public void showPlayer() {
    }
}
