/*
 * Lists the favourite folders on the dashboard tab, parsing the "myFav" preference the same way as
 * Bookmark, and rebuilds the list each time the tab resumes.
 */
package net.bradelor.file;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import net.bradelor.R;

/**
 * The favourites tab of the dashboard: lists the favourite folders; a tap opens one in FileMain.
 */
public class Bookmarktab extends Activity {
    LayoutInflater inflater;
    ListView listView;
    String[] favoritePaths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_bookmarktab);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        listView = (ListView) findViewById(R.id.favlist);
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
        listView.setOnTouchListener(new BookmarkTabSwipeListener(this));
        findViewById(R.id.favsbut).setOnClickListener(new BookmarkTabClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up favourites added or removed on other screens.
        refresh();
    }

    void refresh() {
        String favs = getSharedPreferences("FESettings", Context.MODE_PRIVATE).getString("myFav", "");
        if (favs.length() > 0) {
            // ":/a:/b" loses its leading ':' and splits into ["/a", "/b"].
            favoritePaths = favs.substring(1).split(":");
            listView.setAdapter(new BookmarkTabFavoritesAdapter(this, this, R.layout.file_favlistedtab, R.id.title, favoritePaths));
        } else {
            // With no favourites, one placeholder row replaces the list, and favoritePaths keeps
            // whatever it held before.
            listView.setAdapter(new BookmarkTabEmptyAdapter(this, this, R.layout.file_empty, new String[] {"No favorites created"}));
        }
    }
}
