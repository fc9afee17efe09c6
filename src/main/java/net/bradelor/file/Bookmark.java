/*
 * Shows the saved favourite folders from the "myFav" preference as a multiple-choice list; the
 * click, touch, delete-selected and clear-all listeners all reach back into this activity's
 * fields. favoritePaths and favoriteItems are filled only when favourites exist.
 */
package net.bradelor.file;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import net.bradelor.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The favourite folders ("myFav" in FESettings, each path after a ":"). A tap opens one in
 * FileMain; checked ones can be deleted, or all cleared.
 */
public class Bookmark extends Activity {
    SharedPreferences prefs;
    LayoutInflater inflater;
    ListView listView;
    String[] favoritePaths;
    /**
     * Holds the same paths as favoritePaths, with duplicate paths collapsed to one.
     */
    Set favoriteItems = new HashSet();
    boolean allKept = true;
    boolean nothingSelected = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_bookmark);
        setTitle(R.string.file_favorites);
        prefs = getSharedPreferences("FESettings", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        listView = (ListView) findViewById(R.id.favlist);
        // Multiple choice lets rows stay checked for Delete Selected.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new BookmarkClickListener(this));
        listView.setOnTouchListener(new BookmarkOverlay(this));
        findViewById(R.id.fvdelsel).setOnClickListener(new DeleteFavoritesListener(this));
        findViewById(R.id.fvclear).setOnClickListener(new ClearAllFavoritesListener(this));
        String favs = prefs.getString("myFav", "");
        if (favs.length() > 0) {
            // The stored string starts with a separator: ":/sdcard/a:/sdcard/b" drops the first
            // ':' and splits into ["/sdcard/a", "/sdcard/b"].
            favoritePaths = favs.substring(1).split(":");
            favoriteItems.addAll(Arrays.asList(favoritePaths));
            listView.setAdapter(new FavoritesCheckAdapter(this, this, R.layout.file_favlisted, R.id.title, favoritePaths));
        } else {
            // With no favourites, a single placeholder row is shown, and favoritePaths stays null.
            listView.setAdapter(new BookmarkDisabledAdapter(this, this, R.layout.file_empty, new String[] {"No favorites created"}));
        }
    }
}
