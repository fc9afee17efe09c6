/*
 * Toggles between paused and playing, always setting the two flags as opposites. The button label
 * names the action the next click will take, and the graph hold and refresh follow the new state.
 */
package net.bradelor.vibrometer;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener
{
	final VibrometerAct activity;

	PlayPauseClickListener(VibrometerAct activity) {this.activity = activity;}

	public void onClick(View v)
	{
		if (activity.paused) //当前暂停状态
		{
			activity.paused = false;
			activity.playing = true;
			activity.holdButton.setText("Pause");
		}
		else
		{
			activity.paused = true;
			activity.playing = false;
			activity.holdButton.setText("Play");
		}

		activity.graphView.setHold(activity.paused);
		activity.refresh(activity.playing);
	}
}
