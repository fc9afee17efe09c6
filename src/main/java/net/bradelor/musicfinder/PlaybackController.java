/*
 * Singleton that owns one MediaPlayer, plays a Track from its playback source, and walks the
 * TrackStore playlist in stored or shuffled order under the repeat mode. Every state change goes
 * through setState, which updates the status notification, starts one-second progress ticks while
 * playing and broadcasts "playback-state" locally. init must run before anything else, because
 * play and setState need the context and focus handler it sets. The MediaPlayer's prepared,
 * completion and error callbacks move playback from Preparing to Playing and on to the next track
 * or to Stopped.
 */
package net.bradelor.musicfinder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import net.bradelor.R;

/**
 * Plays tracks from their stream URL with a MediaPlayer and moves through the playlist, following
 * shuffle and repeat. It tells the player screen of each change with the "playback-state",
 * "playback-progress" and "playback-playlist-end" broadcasts, and shows the playing track in the
 * status notification.
 */
public class PlaybackController implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, AudioFocusListener {

    private static final int NOTIFICATION_ID = 1;
    /**
     * Null until init runs, so getInstance returns null before then.
     */
    private static PlaybackController instance;

    Context context;
    Track currentTrack;
    boolean shuffleEnabled;
    /**
     * The repeat button handler reads and cycles this directly. next, previous and onCompletion
     * all consult it.
     */
    RepeatMode repeatMode = RepeatMode.Off;
    /**
     * Feeds Collections.shuffle, so one generator serves every reshuffle.
     */
    Random random = new Random();

    private PlaybackState state = PlaybackState.Stopped;
    private MediaPlayer player;
    private AudioFocusHandler focusHandler;
    /** The playlist in shuffled order, made when shuffle is on and the playlist changes. */
    private ArrayList shuffled;
    /**
     * Bound to the main looper, so progress ticks run on the UI thread whichever thread calls
     * setState.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Broadcasts progress and reposts itself every 1000 ms only while Playing. Any other state
     * ends the chain after one last broadcast.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            broadcast("playback-progress");
            if (state == PlaybackState.Playing) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Calling this again keeps the existing instance and its player, but replaces the context and
     * builds a new AudioFocusHandler.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new PlaybackController();
        }
        // Stores the application context, so the long-lived singleton does not hold on to an
        // activity.
        instance.context = context.getApplicationContext();
        instance.focusHandler = new AudioFocusHandler(instance.context, instance);
    }

    public static PlaybackController getInstance() {
        return instance;
    }

    /** The player is offered once a track has been started. */
    public boolean isPlayerVisible() {
        return currentTrack != null;
    }

    public void showPlayer() {
        context.startActivity(new Intent(context, MusicPlayerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public PlaybackState getState() {
        return state;
    }

    public long getPosition() {
        // Only Playing and Paused have a prepared player to ask, so Preparing and Stopped report
        // 0.
        return state == PlaybackState.Playing || state == PlaybackState.Paused ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        if (state == PlaybackState.Playing || state == PlaybackState.Paused) {
            return player.getDuration();
        }
        // Until the player knows the length, the track's own seconds are converted to
        // milliseconds. For example, 215 s gives 215000. The long multiply keeps large values from
        // overflowing an int.
        return currentTrack == null ? 0 : currentTrack.durationSeconds * 1000L;
    }

    /**
     * Ignored while Preparing or Stopped. Otherwise it broadcasts progress at once, so the seek
     * bar moves without waiting for the next tick.
     */
    public void seekTo(int millis) {
        if (state == PlaybackState.Playing || state == PlaybackState.Paused) {
            player.seekTo(millis);
            broadcast("playback-progress");
        }
    }

    /**
     * Creates the player on first use and registers this object for its callbacks. The same player
     * is then reused for every track until unbind releases it.
     */
    public void play(Track track) {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }
        currentTrack = track;
        // Reset returns the player to idle, so a new data source can be set even while another
        // track is playing.
        player.reset();
        try {
            player.setDataSource(track.getPlaybackSource());
            // Preparation runs in the background. onPrepared later starts playback and sets
            // Playing.
            player.prepareAsync();
            setState(PlaybackState.Preparing);
            focusHandler.requestFocus();
            // Focus is requested and the play recorded only if setting the source and starting
            // preparation did not throw.
            track.recordPlay();
        } catch (IOException e) {
            // A source that cannot be opened leaves nothing playing, but currentTrack still points
            // at the failed track.
            setState(PlaybackState.Stopped);
        }
    }

    /** Pauses a playing track, or plays on a paused one. */
    public void togglePlayPause() {
        // In Preparing or Stopped a toggle does nothing.
        if (state == PlaybackState.Playing) {
            player.pause();
            setState(PlaybackState.Paused);
        } else if (state == PlaybackState.Paused) {
            player.start();
            setState(PlaybackState.Playing);
        }
    }

    public void setShuffle(boolean enabled) {
        shuffleEnabled = enabled;
        // Clearing the cached order makes playOrder reshuffle the next time it runs with shuffle
        // on.
        shuffled = null;
    }

    /** The playlist in the order it is played. */
    private ArrayList playOrder() {
        ArrayList tracks = TrackStore.getInstance().getTracks();
        if (!shuffleEnabled) {
            return tracks;
        }
        // Reshuffles when there is no cache or its track set no longer matches the store's, for
        // example after an add or a remove. An unchanged playlist keeps the same shuffled order
        // across calls.
        if (shuffled == null || shuffled.size() != tracks.size() || !shuffled.containsAll(tracks)) {
            shuffled = new ArrayList(tracks);
            Collections.shuffle(shuffled, random);
        }
        return shuffled;
    }

    /**
     * Matches by trackId, not by object identity. Returns -1 when the current track is not in the
     * order, for example a track played from search results.
     */
    private int currentIndex(ArrayList order) {
        for (int i = 0; i < order.size(); i++) {
            if (((Track) order.get(i)).trackId.equals(currentTrack.trackId)) {
                return i;
            }
        }
        return -1;
    }

    /** Plays the next track; past the last one, repeat playlist starts again, off stops. */
    public void next() {
        ArrayList order = playOrder();
        // With no current track, or one outside the order, index is -1 and the first track plays.
        // For example, with 3 tracks at index 2, the check 3 < 3 fails, so repeat playlist goes to
        // index 0 and repeat off stops.
        int index = currentTrack == null ? -1 : currentIndex(order);
        if (index + 1 < order.size()) {
            play((Track) order.get(index + 1));
        } else if (repeatMode == RepeatMode.RepeatPlaylist && order.size() > 0) {
            play((Track) order.get(0));
        } else {
            // Past the end with repeat off, or with an empty playlist, playback stops and the
            // screen is told the playlist has ended.
            stop();
            broadcast("playback-playlist-end");
        }
    }

    /** Plays the previous track; before the first one, repeat playlist goes to the last. */
    public void previous() {
        ArrayList order = playOrder();
        int index = currentTrack == null ? -1 : currentIndex(order);
        // For example, at index 0 with repeat off the current track replays from the start, while
        // with repeat playlist on 3 tracks index 2 plays. An index of -1 behaves like 0.
        if (index > 0) {
            play((Track) order.get(index - 1));
        } else if (repeatMode == RepeatMode.RepeatPlaylist && order.size() > 0) {
            play((Track) order.get(order.size() - 1));
        } else if (currentTrack != null) {
            // With no current track and no wrap, nothing happens.
            play(currentTrack);
        }
    }

    /**
     * Reset keeps the player object for reuse. Removing the pending tick ends the progress chain
     * at once.
     */
    private void stop() {
        if (player != null) {
            player.reset();
        }
        handler.removeCallbacks(progressTask);
        setState(PlaybackState.Stopped);
    }

    /** Stops playback and lets the media player go. */
    public void unbind() {
        // Stops first, so the notification is cancelled and the state broadcast before the player
        // is released. A later play builds a new player.
        stop();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        setState(PlaybackState.Playing);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Repeat one restarts the same track through play, which records another play. Otherwise
        // next applies shuffle and repeat playlist.
        if (repeatMode == RepeatMode.RepeatOne) {
            play(currentTrack);
        } else {
            next();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        stop();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and move to the next track.
        return true;
    }

    @Override
    public void setDucked(boolean ducked) {
        if (player != null) {
            // Ducking drops both channels to 20% volume; anything else restores full volume.
            player.setVolume(ducked ? 0.2f : 1f, ducked ? 0.2f : 1f);
        }
    }

    @Override
    public void onFocusGained() {
        setDucked(false);
    }

    /**
     * The only place the state changes. Every transition updates the notification and broadcasts,
     * so callers never broadcast the state themselves.
     */
    private void setState(PlaybackState newState) {
        state = newState;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (state == PlaybackState.Playing) {
            // Posting the notification again refreshes it with the current track's title.
            manager.notify(NOTIFICATION_ID, buildNotification());
            // Removing any pending tick first keeps a single progress chain running, for example
            // when resuming after a pause.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        } else if (state == PlaybackState.Stopped) {
            manager.cancel(NOTIFICATION_ID);
        }
        broadcast("playback-state");
    }

    private Notification buildNotification() {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.music_custom_notification);
        views.setTextViewText(R.id.textSongName, currentTrack.title);
        views.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.img_placeholder_noti);
        // FLAG_UPDATE_CURRENT reuses one pending intent across rebuilds. Tapping the notification
        // opens the player screen.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MusicPlayerActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(context).setSmallIcon(R.drawable.ic_music)
                .setContent(views).setContentIntent(open).setOngoing(true).build();
    }

    private void broadcast(String action) {
        // Local broadcasts stay within the app, and receivers match on the action string alone.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
