/*
 * Receives the JSON array from a search request. On success it hands the filtered, streamable
 * tracks to the activity; on failure it posts an error toast to the UI thread. Both paths then
 * turn the loading state off.
 */
package net.bradelor.musicfinder;

class SearchCallback implements com.koushikdutta.async.future.FutureCallback<com.google.gson.JsonArray> {

    final SearchResultsActivity activity;

    SearchCallback(SearchResultsActivity activity) {
        this.activity = activity;
    }

    public void handleResults(Exception e, com.google.gson.JsonArray json) {

        if (e == null) {

            activity.showResults(Track.fromJsonArray(json));

        } else {

            this.activity.runOnUiThread(new ErrorToastRunnable(this, e));
        }

        activity.setLoading(false);
    }

    @Override
    public void onCompleted(Exception e, com.google.gson.JsonArray result) {
        handleResults(e, result);
    }
}
