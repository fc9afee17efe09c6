/*
 * Shared listener for the three metronome spinners, told apart by view id. The selected position
 * indexes the matching value array on MetronomeAct, and the index itself is stored so onStop can
 * save it. The measure label is rewritten after every selection.
 */
package net.bradelor.metronome;

import android.view.View;
import android.widget.AdapterView;

import net.bradelor.R;

class BeatSelectListener implements AdapterView.OnItemSelectedListener {
	final MetronomeAct activity;

    BeatSelectListener(MetronomeAct activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        switch(adapterView.getId())
        {
        case R.id.metronome_act_sp_main_beat_numerator:
            activity.numeratorIndex = position;
            // tickInterval does not depend on the beat count, so it is not recomputed in this
            // case.
            activity.beatsPerMeasure = activity.numeratorValues[position];           
            break;

        case R.id.metronome_act_sp_main_beat_denominator:
            activity.denominatorIndex = position;
            activity.denominatorValue = activity.denominatorValues[position];
            // Milliseconds per tick are 60000 / bpm / subBeatCount in long division, then divided
            // by denominatorValue / 2. For example, bpm 120, subBeatCount 2 and denominatorValue 2
            // give 250 ms.
            activity.tickInterval = (long)((60000L / activity.bpm / activity.subBeatCount) / (activity.denominatorValue / 2f));
            break;

        case R.id.metronome_act_sp_sub_beat:
            activity.subBeatIndex = position;
            activity.subBeatCount = activity.subBeatValues[position];
            activity.tickInterval = (long) ((60000L / activity.bpm / activity.subBeatCount) / (activity.denominatorValue / 2f));
            break;
        }
        
        // The label doubles denominatorValue, so values 3 and 2 show as 3/4.
        activity.measureText.setText(activity.beatsPerMeasure + "/" + (activity.denominatorValue * 2) + "");        
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
