package net.bradelor.metronome;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import net.bradelor.R;

/*
 * Listener for check box event
 */
class FirstBeatCheckListener implements OnCheckedChangeListener {

	MetronomeAct activity;
	
	public FirstBeatCheckListener(MetronomeAct mainAct){
		activity = mainAct;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This copies the box state into firstBeatAccent and shows the matching on or off label.
		activity. firstBeatAccent = isChecked;
		if ( activity. firstBeatAccent ) {
			activity. firstBeatCheckBox.setText( R.string.metronome_act_cb_1st_beat_on );
		}
		else{
			activity.firstBeatCheckBox.setText( R.string.metronome_act_cb_1st_beat_off );
		}
	}

}
