/*
 * Toggles one process row's selection on tap. It recolors the row's texts and adds or subtracts
 * that app's memory in the activity's selectedMemory, then refreshes the freeable figure.
 */
package net.bradelor.ram;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import net.bradelor.R;

class ProcessItemClickListener implements AdapterView.OnItemClickListener {
    final RAMCleaner activity;
	
	ProcessItemClickListener(RAMCleaner act) {
		activity = act;
	}		

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	
		CheckBox cb = (CheckBox)view.findViewById(R.id.multipleOption);
		TextView appName = (TextView) view.findViewById(R.id.appName);
		TextView ram = (TextView) view.findViewById(R.id.ram);
		
		// The new state is read from the check box before it flips, so the model and the box end
		// up equal.
		activity.apps.get(position).selected = !cb.isChecked();
		cb.setChecked(!cb.isChecked());
		
		if (activity.apps.get(position).selected) {
			appName.setTextColor(activity.getResources().getColor(R.color.ram_appName));
			ram.setTextColor(activity.getResources().getColor(R.color.ram_size));
			// With selectedMemory at 300 and an app using 50, selecting makes 350 and deselecting
			// returns it to 300.
			activity.selectedMemory = activity.selectedMemory + activity.apps.get(position).memoryUsage;
		}
		else {
			appName.setTextColor(activity.getResources().getColor(R.color.ram_disabled));
			ram.setTextColor(activity.getResources().getColor(R.color.ram_disabled));
			activity.selectedMemory = activity.selectedMemory - activity.apps.get(position).memoryUsage;
		}		
		activity.updateFreeableValue();
	}
}
