/*
 * Receives the bound player service and hands it to the list fragment, whose playback calls all go
 * through that reference. On connect it marks the service attached, sizes the seek bar to the
 * track length and, when a track is playing or paused, restarts the progress and clock updaters,
 * refreshes the play button, enables the controls and scrolls to the active row. On disconnect the
 * fragment's reference is cleared.
 */
package net.bradelor.recorder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PlayerServiceConnection implements ServiceConnection {
    final RecordListFragment fragment;

    PlayerServiceConnection(RecordListFragment recorderFrag) {
        fragment = recorderFrag;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PlayerBinder serviceBinder = (PlayerBinder) service;
        fragment.playerService = serviceBinder.getPlayer();
        fragment.playerService.setDetached(false);
        fragment.audioBar.setMax(fragment.playerService.getDuration());
        if (fragment.playerService.isPlaying() || fragment.playerService.isPaused()) {
        	// Removing before posting keeps one pending copy of each updater, so a reconnect does
        	// not double the update rate.
        	fragment.uiHandler.removeCallbacks(fragment.progressUpdater);
        	fragment.uiHandler.postDelayed(fragment.progressUpdater, 0);
        	fragment.timeHandler.removeCallbacks(fragment.timeUpdater);
        	fragment.timeHandler.postDelayed(fragment.timeUpdater, 0);
            fragment.updatePlayButton();
            fragment.enableButtons();
            if(fragment.listView != null)
                fragment.listView.setSelection(fragment.playerService.getSelectedPosition());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.playerService = null;
    }
}
