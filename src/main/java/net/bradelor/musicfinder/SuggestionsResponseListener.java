/*
 * Ion callback that takes the suggestion strings from the second element of a JSON array answer
 * and hands them to the activity.
 */
package net.bradelor.musicfinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

/**
 * Reads a suggestion answer, ["query", ["suggestion", ...]], and shows its suggestions. A failed
 * request leaves the shown suggestions as they are.
 */
class SuggestionsResponseListener implements FutureCallback<JsonArray> {

    final MusicFinderAct activity;

    SuggestionsResponseListener(MusicFinderAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, JsonArray result) {
        // An error, a missing body or fewer than two elements ends here, leaving the list
        // untouched.
        if (e != null || result == null || result.size() < 2) {
            return;
        }
        ArrayList<String> suggestions = new ArrayList<String>();
        // For example, ["ab", ["abc", "abd"]] gives the suggestions abc and abd, in that order.
        for (JsonElement suggestion : result.get(1).getAsJsonArray()) {
            suggestions.add(suggestion.getAsString());
        }
        activity.showSuggestions(suggestions);
    }
}
