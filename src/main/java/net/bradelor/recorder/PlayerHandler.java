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
        // Code 1 resets the UI and then also does the code 2 work: the bar max is refreshed and
        // both updaters restart. Other codes are ignored.
        switch (msg.arg1) {
            case 1:
                fragment.resetPlayer();
                // falls through to refresh the bar and restart the updaters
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
