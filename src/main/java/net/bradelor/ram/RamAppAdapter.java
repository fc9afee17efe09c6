/*
 * Adapter for the RAMCleaner process list, showing each app's icon, label and formatted memory
 * with a check box. While binding, a row takes its selected flag from the previousApps entry with
 * the same package name, compared case-insensitively, so selections survive a rescan.
 */
package net.bradelor.ram;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.bradelor.R;

public class RamAppAdapter extends BaseAdapter {

	ArrayList<RamAppInfo> apps;
	final RAMCleaner activity;
	private LayoutInflater inflater;
	
	public RamAppAdapter(RAMCleaner act, Context ctx, int page, ArrayList<RamAppInfo> items) {
		super();
		this.activity = act;
		this.apps = items;
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public RamAppInfo getApp(int position) {
		return ((RamAppInfo) apps.get(position));
	}
 

	public void setApps(ArrayList<RamAppInfo> items) {
		this.apps = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int i) {
		return getApp(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override							
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = inflater.inflate(R.layout.ram_list_single, null);
		}
		// A position past the list returns the row unchanged.
		if (position < apps.size()) {
					
			// Only the first row gets 2 dp of top padding; density 2.0 gives 4 pixels after adding
			// 0.5 and truncating. Other rows reset to zero because rows are recycled.
			if (position == 0)
				view.setPadding(0, (int) (2 * activity.getResources().getDisplayMetrics().density + 0.5f), 0, 0);
			else
				view.setPadding(0, 0, 0, 0);

			RamAppInfo thisEntry = apps.get(position);

			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			icon.setImageDrawable(thisEntry.icon);
			
			TextView appName = (TextView) view.findViewById(R.id.appName);
			appName.setText(thisEntry.label);
			
			TextView ram = (TextView) view.findViewById(R.id.ram);
			ram.setText(RAMCleaner.formatMemory(thisEntry.memoryUsage));

			if (activity.previousApps != null) {
				if (activity.previousApps.size() > 0) {
					for (int i = 0; i < activity.previousApps.size(); i++) {
						if (activity.previousApps.get(i).packageName.compareToIgnoreCase(thisEntry.packageName) == 0) {
							// Overwrites the entry's own flag, so a package missing from
							// previousApps keeps its default selected state.
							thisEntry.selected = activity.previousApps.get(i).selected;
							break;
						}
					}
				}
			} 
			
			// Enable or disable the toggle button.
			CheckBox multipleOption = (CheckBox) view.findViewById(R.id.multipleOption);
			// Rows without the check box skip coloring. Otherwise selected rows use the normal
			// colors and unselected rows the disabled color, matching the tap listener.
			if (multipleOption != null) {
				
				 multipleOption.setVisibility(View.VISIBLE);
	
				 multipleOption.setChecked(thisEntry.selected);
				 if (thisEntry.selected) {
					 appName.setTextColor(activity.getResources().getColor(R.color.ram_appName));
					 ram.setTextColor(activity.getResources().getColor(R.color.ram_size));
				 }				 
				 else {
					 appName.setTextColor(activity.getResources().getColor(R.color.ram_disabled));
					 ram.setTextColor(activity.getResources().getColor(R.color.ram_disabled));
				 }				 
				 
			}			
		}
		return view;
	}
}
