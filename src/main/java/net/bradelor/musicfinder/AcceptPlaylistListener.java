/*
 * Confirm button of the dialog that PlaylistClickListener shows for a track in the playlist. A
 * click runs removeDownload, which also takes the track out of TrackStore, then closes the dialog.
 */
package net.bradelor.musicfinder;

import android.app.Dialog;
import android.view.View;

class AcceptPlaylistListener implements View.OnClickListener {

    final PlaylistClickListener parent;
    private final Track track;
    private final Dialog dialog;

    AcceptPlaylistListener(PlaylistClickListener parent, Track track, Dialog dialog) {

        this.parent = parent;
        this.track = track;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {

        track.removeDownload();
        this.dialog.dismiss();
    }
}
