/*
 * Holds the music server address and client key, read from the private "music" preferences, with
 * built-in defaults used when a setting is missing.
 */
package net.bradelor.musicfinder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The music server's address and the client key sent with each request. The address comes from
 * the "musicServer" setting of the "music" preferences.
 */
public class ApiConfig {

    private static ApiConfig instance = new ApiConfig();

    private String serverUrl;
    private String apiKey;

    public static ApiConfig getInstance() {
        return instance;
    }

    /**
     * Must run before the getters are used, since both return null until then. Calling it again
     * rereads the preferences.
     */
    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("music", Context.MODE_PRIVATE);
        serverUrl = prefs.getString("musicServer", "http://127.0.0.1:8090");
        apiKey = prefs.getString("musicApiKey", "toolbox");
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getApiKey() {
        return apiKey;
    }
}
