/*
 * Confirms clearing every favorite: it empties the stored favorites string, raises FileMain's
 * change flag and switches the Bookmark list view to a single disabled placeholder row.
 */
package net.bradelor.file;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Arrays;

import net.bradelor.R;

class ClearFavoritesListener implements android.content.DialogInterface.OnClickListener {
            final ClearAllFavoritesListener owner;

            ClearFavoritesListener(final ClearAllFavoritesListener dialogProxy) {
                owner= dialogProxy;
            }

            /**
             * Runs when this button is chosen; owner.bookmark supplies both the preferences and
             * the list view changed below.
             */
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                //Clear list of fav
                final SharedPreferences.Editor spe = owner.bookmark.prefs.edit();
                spe.putString("myFav", "");
                // commit writes the change synchronously before the list is rebuilt below.
                spe.commit();
                // Flags that the favorites changed, for FileMain to read when it resumes.
                FileMain.favoritesChanged=true;

                String s;
                s=owner.bookmark.prefs.getString("myFav", "");
                final String cleared = "";

                if (cleared.length()>0) {
                    final String list=s.substring(1, cleared.length());
                    owner.bookmark.favoriteItems.addAll(Arrays.asList(cleared.split(":")));
                    owner.bookmark.favoritePaths=list.split(":");
                    owner.bookmark.listView.setAdapter(new FavoritesCheckAdapter(owner.bookmark, owner.bookmark.getApplicationContext(), R.layout.file_favlisted, R.id.title, owner.bookmark.favoritePaths));
                } else {
                    // The placeholder adapter reports every row disabled, so the lone message row
                    // can't be tapped or checked.
                    owner.bookmark.listView.setAdapter(new DisabledFavoritesAdapter(this, owner.bookmark.getApplicationContext(),
                            R.layout.file_empty, new String[]{"No favorites created"}));
                }
            }
        }
