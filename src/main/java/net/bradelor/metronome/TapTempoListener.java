/*
 * Derives the tempo from two presses on the tap-tempo button. The first press records the time and
 * turns the button red. The second turns the gap into bpm, clamps it, and updates the seek bar,
 * tempo label and tick interval. tapStarted on the activity remembers which press comes next.
 */
package net.bradelor.metronome;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import net.bradelor.R;

 class TapTempoListener implements OnTouchListener {

	MetronomeAct activity;
	
	public TapTempoListener(MetronomeAct mainAct){
		activity = mainAct;
	}

	public boolean onTouch(View v, MotionEvent event) {

		switch ( event.getAction() ) {

			case MotionEvent.ACTION_DOWN:
				if ( activity.tapStarted ) {

					// A gap of 500 ms gives 60000/500 = 120 BPM; a gap over 6000 ms gives less
					// than 10, which is raised to 10.
					activity.bpm = ( ( int ) (60000L / ( System.currentTimeMillis() - activity.lastTapTime )) );

					if ( activity.bpm < 10) {
						activity. bpm = 10;
					}

					if ( activity.bpm > 230) {
						activity. bpm = 230;
					}

					activity. bpmSeekBar.setProgress( activity. bpm - 10 );
					activity. speedText.setText( activity.getTempoMarking( activity.getResources() ) );
					activity. tickInterval = (long) (
					60000 /activity. bpm /activity. subBeatCount /
					( ( activity. denominatorValue * 1f ) /2 ) );

					activity.tapTempoButton .setTextColor( Color.WHITE );
					activity.tapTempoButton .setText( R.string.metronome_act_btn_taptempo_1st );
					activity.tapTempoButton .setTextSize( 18f ) ;
					activity.tapStarted = false;
					activity.tapTempoButton .setTextColor( activity.getResources() .getColor( R.color.black ) );

				}//END OF if (tapStarted)
				else{
					activity.lastTapTime = System.currentTimeMillis();

					activity.tapTempoButton .setTextColor( activity.getResources().getColor( R.color.red ) );
					activity.tapTempoButton .setText( R.string.metronome_act_btn_taptempo_2nd );
					activity.tapTempoButton .setTextSize( 16f );
					activity.tapStarted = true;
				}//END OF else (first tap)
				break;

			default:
				break;

		}//END OF switch

		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;

	}// END OF onTouch()

}// END OF class TapTempoListener
