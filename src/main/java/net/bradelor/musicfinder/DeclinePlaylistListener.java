/*
 * Cancel button of the remove-from-playlist dialog. A click only dismisses it, so the track stays
 * in TrackStore.
 */
package net.bradelor.musicfinder;

import android.app.Dialog;
import android.view.View;

class DeclinePlaylistListener implements View.OnClickListener {

    final PlaylistClickListener parent;
    private final Dialog dialog;

    DeclinePlaylistListener(PlaylistClickListener parent, Dialog dialog) {

        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
