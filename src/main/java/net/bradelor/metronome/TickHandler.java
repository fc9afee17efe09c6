/*
 * Plays one metronome tick per message: it updates the beat label, plays a sound and advances the
 * sub-beat and beat counters kept on MetronomeAct. Message contents are ignored, and nothing
 * happens unless both running and isRunning are true.
 */
package net.bradelor.metronome;

import android.os.Handler;
import android.os.Message;

import net.bradelor.R;

class TickHandler extends Handler {
	final MetronomeAct activity;

    TickHandler(MetronomeAct activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(activity.running)
        {
        	if (activity.isRunning) {
	            if(activity.currentBeat == 0)
	            	activity.countText.setTextColor(activity.getResources().getColor(R.color.red));
	            else
	            	activity.countText.setTextColor(activity.getResources().getColor(R.color.black));
	            
	            activity.countText.setText(String.valueOf(activity.currentBeat + 1));
            
		            // An accented first beat plays mainSoundId. Any other beat start, including
		            // beat 0 with the accent off, plays beatSoundId, and sub-beats play
		            // subSoundId.
		            if(activity.firstBeatAccent && activity.currentBeat == 0 && activity.tickInBeat == 0)
		            {
		            	activity.soundPlayer.play(activity.mainSoundId);
		            } else
	            	if (activity.tickInBeat == 0)
	            	{
	                	activity.soundPlayer.play(activity.beatSoundId);		                
	            	} else {
	            		activity.soundPlayer.play(activity.subSoundId);
	            	}
		            
		            // With subBeatCount 2 and beatsPerMeasure 3, (beat, tick) goes (0,0), (0,1),
		            // (1,0) and on to (2,1), then back to (0,0), so a measure takes six messages.
		            activity.tickInBeat++;
		            if(activity.tickInBeat >= activity.subBeatCount)
		            {
		                activity.tickInBeat = 0;
		            }
		
		            if(activity.tickInBeat == 0)
		            {
		                activity.currentBeat++;
		            }
		    
		         
		            if(activity.currentBeat >= activity.beatsPerMeasure)
		            {
		                activity.currentBeat = 0;
		            }
        	}
        }
    }
}
