/*
 * Session singleton that stores the application context and the private "music" preferences, then
 * loads the saved playlist.
 */
package net.bradelor.musicfinder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app context and the "music" preferences for the session, and loads the saved
 * playlist into the TrackStore.
 */
public class SessionManager {

    private static SessionManager instance = new SessionManager();

    Context context;
    SharedPreferences prefs;

    public static SessionManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("music", Context.MODE_PRIVATE);
        // Must run after prefs is set, because TrackStore.load reads the playlist ids from it.
        // Every init reloads the playlist.
        TrackStore.getInstance().load();
    }
}
