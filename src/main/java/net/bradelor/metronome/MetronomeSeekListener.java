/*
 * Applies seek bar moves to the activity: the tempo bar sets bpm, its label, the tempo marking and
 * the tick interval, and the volume bar sets the player gain.
 */
package net.bradelor.metronome;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import net.bradelor.R;

/*
 * Listener for the Progress/Seek events
 */
class MetronomeSeekListener implements OnSeekBarChangeListener {

	MetronomeAct activity;
	
	public MetronomeSeekListener(MetronomeAct mainAct){
		activity = mainAct;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
		// update the beat or the volume with the SeekBar progress
		switch ( seekBar.getId() ) {

			case R.id.metronome_act_sb_bpm:
				// Progress is offset by 10: progress 110 gives 110 + 10 = 120 BPM.
				activity.bpm = ( progress + 10 );
				activity.bpmText .setText( activity.bpm + " BPM" );
				activity. speedText.setText( activity.getTempoMarking( activity.getResources() ) );
				
				activity. tickInterval = (long) ( 
				60000 /activity. bpm /activity. subBeatCount /
				( ( activity. denominatorValue *1f ) /2 ) );
				break;

			case R.id.metronome_act_sb_vol:
				activity.volume = progress ;
				activity.soundPlayer .setGain( activity. volume /100f );
				break;

			default:
				break;

		}//END OF switch
	}//END OF pChanged()

	public void onStopTrackingTouch(SeekBar seekBar) {	}
	public void onStartTrackingTouch(SeekBar seekBar) {	}

}
