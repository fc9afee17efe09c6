/*
 * Completion callback for a request that yields a JSON array: on success the array becomes Track
 * objects and is shown in PlaylistActivity, on failure a short toast appears instead.
 */
package net.bradelor.musicfinder;

import android.widget.Toast;

import com.google.gson.JsonArray;
import com.koushikdutta.async.future.FutureCallback;

import net.bradelor.R;

/**
 * Hands the tracks of a genre request to the screen, or shows the connection-failure toast.
 */
class TracksResponseListener implements FutureCallback<JsonArray> {

    final PlaylistActivity activity;

    TracksResponseListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, JsonArray result) {
        if (e == null) {
            activity.showResults(Track.fromJsonArray(result));
        } else {
            Toast.makeText(activity, R.string.connection_faild, Toast.LENGTH_SHORT).show();
        }
        // This runs on both paths, so the loading state ends even after a failed request.
        activity.setLoading(false);
    }
}
