/*
 * A named genre. loadAll builds one Genre for each entry of the music_genres string array
 * resource, in resource order.
 */
package net.bradelor.musicfinder;

import android.content.Context;

import java.util.ArrayList;

import net.bradelor.R;

/**
 * A genre of the genre list, read from the music_genres array.
 */
public class Genre {

    private final String name;

    Genre(String name) {
        this.name = name;
    }

    /**
     * Returns a raw list that holds only Genre objects. An empty resource array gives an empty
     * list.
     */
    public static ArrayList loadAll(Context context) {
        ArrayList genres = new ArrayList();
        for (String name : context.getResources().getStringArray(R.array.music_genres)) {
            genres.add(new Genre(name));
        }
        return genres;
    }

    public String getName() {
        return name;
    }
}
