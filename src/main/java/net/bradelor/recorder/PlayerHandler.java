package net.bradelor.recorder;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {
    final RecordListFragment fragment;

    PlayerHandler(RecordListFragment activity) {
        fragment = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 1 (completion) resets the UI; code 2 (prepared) sets the bar max and restarts both
        // updaters. Other codes are ignored.
        switch (msg.arg1) {
            case 1:
                fragment.resetPlayer();
                break;
            case 2:
            	fragment.audioBar.setMax(fragment.playerService.getDuration());
            	fragment.uiHandler.removeCallbacks(fragment.progressUpdater);
            	fragment.uiHandler.postDelayed(fragment.progressUpdater, 0);
            	fragment.timeHandler.removeCallbacks(fragment.timeUpdater);
            	fragment.timeHandler.postDelayed(fragment.timeUpdater, 0);
                break;
        }
    }
}
