package net.bradelor.magnifier;

import android.os.Message;
import android.util.Log;

/**
 * シークバーの開始をハンドラに通知するスレッド
 */
class SeekbarStartThread extends Thread{
	
	final MagnifierAct activity;

	SeekbarStartThread(MagnifierAct activity){
		this.activity = activity;
	}
	
    /**
     * 少し待ってから開始メッセージを送る
     */
    public void run(){
    	Log.i(MagnifierAct.TAG, "SeekbarStartThread is run()");
        // Waits 10 ms, then sends what=0 to activity.captureHandler; if interrupted during the wait, no
        // message is sent.
        try {
            Thread.sleep(10);
            Message msg = activity.captureHandler.obtainMessage();
            msg.what = 0;
            activity.captureHandler.sendMessage(msg);
            
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
}
