/*
 * Handles every click on the metronome screen by view id: start/stop, and one-step tempo and
 * volume changes. Start sets shared fields on the activity and launches a ClockThread plus the
 * background service. Stop raises stopClock so the thread's loop ends. The tempo and volume
 * buttons clamp their value and move the matching seek bar, and that bar's listener then updates
 * the BPM label and sound gain.
 */
package net.bradelor.metronome;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import net.bradelor.R;

/*
 * Listener for all the buttons of the metronome screen.
 * Using just one listener keeps the code in one place.
 */
class MetronomeButtonListener implements OnClickListener {

	MetronomeAct activity;
	
	public MetronomeButtonListener(MetronomeAct animal) {
		activity = animal;
	}
	
	public void onClick(View v) {
		switch ( v.getId() ){
		
			case R.id.metronome_act_btn_start:
				if ( activity.isRunning == false ) {
					activity.firstTick = true; 	// the starting beat 
					// Milliseconds per tick: with bpm 120, subBeatCount 1 and denominatorValue 4,
					// 60000/120/1 = 500, divided by 4/2 = 2 gives 250; denominatorValue 8 would
					// give 125.
					activity.tickInterval = ( long ) ( 
					60000 /activity.bpm/activity.subBeatCount /
					( ( activity.denominatorValue *1f ) /2 ) );
					
					activity.isRunning = true;
					// stopClock must be false before the thread starts, or its while loop exits at
					// once.
					activity.stopClock = false;
					
	
					activity.startButton.setTextColor( activity.getResources().getColor(R.color.red) );
					activity.startButton.setText( R.string.metronome_act_tv_stop );
	
					  // firstTick, set above, makes the new thread send its first tick without
					  // waiting one interval.
					  activity.clockThread =  new ClockThread( activity );
					  activity.clockThread.start();
					  activity.startService( new Intent( activity, BackgroundService.class ) );
					
					
				}
				else {
					activity.isRunning = false;
					activity.stopClock = true;
					
					activity.currentBeat = 0;
					activity.tickInBeat = 0;
					activity.startButton.setTextColor( activity.getResources().getColor( R.color.black ) );
					activity.startButton.setText( R.string.metronome_act_tv_start );
					activity.stopService( new Intent( activity, BackgroundService.class ) );
				}
				break;
	
			case R.id.metronome_act_btn_bpm_decrease:
					activity.bpm--;
					// Tempo stays within 10 to 230; the seek bar holds bpm minus 10, so 10 BPM is
					// progress 0.
					if ( activity.bpm < 10) {
						activity.bpm = 10;
					}
					activity.bpmSeekBar	.setProgress( activity.bpm - 10);
					activity.speedText.setText( activity.getTempoMarking( activity.getResources() ) );
					activity.tickInterval = (long) ( 
					60000 /activity.bpm /activity.subBeatCount /
					( ( activity.denominatorValue *1f ) /2 ) );
				break;
		
			case R.id.metronome_act_btn_bpm_increase:
					activity.bpm++;
					if ( activity.bpm > 230 ) {
						activity.bpm = 230;
					}
					activity. bpmSeekBar.setProgress(activity. bpm - 10 );
					activity.speedText.setText( activity.getTempoMarking( activity.getResources() ) );
					activity.tickInterval = (long) ( 
					60000 /activity.bpm /activity.subBeatCount / 
					( ( activity.denominatorValue *1f ) /2 ) );
				break;
				
		
			case R.id.metronome_act_btn_vol_decrease:
					activity.volume--;
					if ( activity.volume < 0 ) {
						activity.volume = 0;
					}
					activity.volumeSeekBar.setProgress( activity.volume );
				break ;
		
		
			case R.id.metronome_act_btn_vol_increase:
					activity.volume++;
					if ( activity.volume > 100 ) {
						activity.volume = 100;
					}
					activity.volumeSeekBar .setProgress( activity.volume);
				break;
	
			default:
				break;
		
		}
		
	}

}
