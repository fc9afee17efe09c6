/*
 * Backs the list of IgnoredAppInfo rows for RAMIgnoredApps, filling one row layout per item with
 * an icon, a label and a remove button. The list is held by reference, so setApps swaps it in and
 * tells the view to redraw.
 */
package net.bradelor.ram;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.bradelor.R;

public class IgnoredAppAdapter extends BaseAdapter {

	ArrayList<IgnoredAppInfo> apps;
	final RAMIgnoredApps activity;
	private LayoutInflater inflater;
	 
	
	public IgnoredAppAdapter(RAMIgnoredApps act, Context ctx, int page, ArrayList<IgnoredAppInfo> items) {
		super();
		this.activity = act;
		this.apps = items;
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public IgnoredAppInfo getApp(int position) {
		return ((IgnoredAppInfo) apps.get(position));
	}
 

	public void setApps(ArrayList<IgnoredAppInfo> items) {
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

		// Reuses the recycled row when one is given; otherwise it inflates a new row without a
		// parent.
		if (view == null) {
			view = inflater.inflate(R.layout.ram_ignore_list_single, null);
		}
		// A position beyond the list returns the row unfilled.
		if (position < apps.size()) {

			IgnoredAppInfo thisEntry = apps.get(position);

			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			// An app without an icon shows the launcher drawable, so a recycled row never keeps an
			// earlier app's image.
			if (thisEntry.icon != null) 
				icon.setImageDrawable(thisEntry.icon);
			else 
				icon.setImageResource(R.drawable.ic_launcher);				
			
						
			TextView appName = (TextView) view.findViewById(R.id.appName);
			appName.setText(thisEntry.label);
			
			ImageButton remove = (ImageButton) view.findViewById(R.id.remove);
			// A new listener is attached on each bind, so a recycled row's button always targets
			// the position it now shows.
			remove.setOnClickListener(new RamItemRemoveClickListener(this, position));
			
		}
		return view;
	}
}
