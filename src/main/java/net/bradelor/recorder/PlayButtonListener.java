/*
 * Forwards taps on the play/pause button to the fragment, which pauses or resumes the bound player
 * service.
 */
package net.bradelor.recorder;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {
    final RecordListFragment fragment;

    PlayButtonListener(RecordListFragment activity) {
        fragment = activity;
    }

    @Override
    public void onClick(View v) {
        fragment.togglePlayback();
    }
}
